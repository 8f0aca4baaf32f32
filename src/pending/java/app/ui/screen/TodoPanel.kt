package app.ui.screen

import app.ui.screen.ExploreMapViewModel.ProposalRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun TodoPanel(
    items: List<ProposalRow>,
    titleMapper: (String) -> String,
    onToggle: (String) -> Unit,
    onDelete: (String) -> Unit,
    onEdit: (String) -> Unit,
    onAction: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text("待办中心", style = MaterialTheme.typography.titleMedium)
        Text("AI 只提出变更建议，批准后才会改动探索地图。", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)

        if (items.isEmpty()) {
            Text(
                "暂无待办",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        } else {
            // heightIn gives the lazy list a bounded height of at most 420dp. The list scrolls
            // within that space and the close row stays below it.
            LazyColumn(
                modifier = Modifier.heightIn(max = 420.dp).padding(top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = remember(items, titleMapper, onToggle, onDelete, onEdit) { 
                    BuildTodoListItems(
                        items = items,
                        titleMapper = titleMapper,
                        onToggle = onToggle,
                        onDelete = onDelete,
                        onEdit = onEdit
                    )
                }
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.End
        ) {
            TextButton(onClick = onAction) { Text("关闭") }
        }
    }
}

/**
 * groupBy keeps panel ids in first-seen order and rows in their original order. For example, rows
 * with panel ids A, B, A give header A with two rows, then header B with one row.
 */
private fun BuildTodoListItems(
    items: List<ProposalRow>,
    titleMapper: (String) -> String,
    onToggle: (String) -> Unit,
    onDelete: (String) -> Unit,
    onEdit: (String) -> Unit
): LazyListScope.() -> Unit = {
    items.groupBy { it.panelId }.entries.forEach { entry ->
        val panelId = entry.key
        val panelItems = entry.value
        // No key is given, so Compose identifies each item by its position.
        item {
            Text(
                text = panelId,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 8.dp)
            )
        }

        panelItems.forEach { row ->
            item {
                TodoItemCard(
                    item = row,
                    titleMapper = titleMapper,
                    onToggle = onToggle,
                    onDelete = onDelete,
                    onEdit = onEdit
                )
            }
        }
    }
}
