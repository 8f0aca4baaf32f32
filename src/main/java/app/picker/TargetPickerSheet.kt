package app.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Bottom sheet listing [targets]; a tap hands the chosen one to [onPick]. Shown while [visible]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TargetPickerSheet(
    visible: Boolean,
    targets: List<String>,
    onDismiss: () -> Unit,
    onPick: (String) -> Unit,
) {
    if (!visible) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text("存到哪个应用？", Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleMedium)
            if (targets.isEmpty()) {
                Text("暂无可选应用", Modifier.padding(horizontal = 20.dp, vertical = 12.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            for (target in targets) {
                Text(target, Modifier.fillMaxWidth().clickable { onPick(target) }.padding(horizontal = 20.dp, vertical = 14.dp))
            }
        }
    }
}
