/*
 * Shows a removable-items list in a modal bottom sheet, and a single row of text with a small
 * round dismiss button. RemovableItemsSheet draws nothing while visible is false. Otherwise it
 * opens a fully expanded sheet and passes the list and all three callbacks, unchanged, to
 * ItemListContent. DismissibleChip emits a row and a divider as two siblings, so its caller must
 * stack them vertically.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemovableItemsSheet(
    list: ArrayList<String>?,
    visible: Boolean,
    onDismiss: () -> Unit,
    onRemove: (String) -> Unit,
    onClear: () -> Unit
) {
    // Returning early takes the sheet out of composition, so the remembered sheet state is dropped
    // and created again the next time visible turns true.
    if (!visible) return
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        ItemListContent(list, onDismiss, onRemove, onClear)
    }
}

@Composable
internal fun DismissibleChip(text: String, onDismiss: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text only the width the button leaves, so the 22dp button is never
        // squeezed; long text is cut to one line with an ellipsis.
        Text(text = text, modifier = Modifier.weight(1f), color = LogColors.textPrimary, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // Padding comes before size, so the 8dp gap sits outside the 22dp circle; clipping before
        // background and clickable keeps the fill and press ripple inside the circle.
        Box(modifier = Modifier.padding(start = 8.dp).size(22.dp).clip(CircleShape).background(LogColors.ChipBackground).clickable(onClick = onDismiss), contentAlignment = Alignment.Center) {
            Text(text = "×", color = LogColors.TextHint, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
    // The divider is emitted after the Row rather than inside it, so it only lines up beneath the
    // row when the parent is a vertical layout.
    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = Color.Black.copy(alpha = 0.04f))
}
