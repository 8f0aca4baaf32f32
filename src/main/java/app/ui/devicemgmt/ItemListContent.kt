package app.ui.devicemgmt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

/** Body of [RemovableItemsSheet]: a header with clear and done, then one removable row per item. */
@Composable
fun ItemListContent(
    list: ArrayList<String>?,
    onDismiss: () -> Unit,
    onRemove: (String) -> Unit,
    onClear: () -> Unit
) {
    val items = list.orEmpty()
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("已选 ${items.size} 项", color = LogColors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Row {
                if (items.isNotEmpty()) {
                    TextButton(onClick = onClear) { Text("清空", color = LogColors.colorDanger) }
                }
                TextButton(onClick = onDismiss) { Text("完成", color = LogColors.accent) }
            }
        }
        for (item in items) {
            DismissibleChip(text = item, onDismiss = { onRemove(item) })
        }
    }
}
