@file:JvmName("GroupEditDialogKt")

package app.ui.devicemgmt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.ui.workspace.AppColors
import app.ui.screen.NewGroupDialogState

/**
 * Draws only when visible is true and state is non-null.
 */
@Composable
fun GroupEditDialog(
    visible: Boolean,
    state: NewGroupDialogState?,
    onDismiss: Function0<Unit>,
    onNameChange: (String) -> Unit,
    onColorPick: (Color) -> Unit,
    onConfirm: Function0<Unit>,
) {
    if (visible && state != null) {
        Dialog(onDismissRequest = onDismiss) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = AppColors.dialogSurface,
            ) {
                GroupEditContent(state, onNameChange, onColorPick, onDismiss, onConfirm)
            }
        }
    }
}
