/*
 * Draws the detail block of one captured screen inside a lazy list item. It shows a run button, a
 * title row with kind and status labels, the activity line, a metadata line, actions, an optional
 * description and a two-step delete. The shared confirmDelete state decides whether the delete
 * button or the confirmation row is shown. Each confirmation choice resets that state before
 * reporting true or false through onConfirmResult.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.screen.ExploreAssetsViewModel.ScreenRow
import com.garroro.app.data.explore.ExploreSemantics
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Detail content of a captured screen: header, metadata, actions and delete confirmation. */
class DeviceInfoItem(
    val onRunClick: () -> Unit,
    val item: ScreenRow,
    val exploreActions: ExploreSemantics.SemanticUiState,
    val onDeleteClick: () -> Unit,
    val confirmDelete: MutableState<Boolean>,
    val onConfirmResult: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Column(modifier = Modifier) {
            TextButton(
                onClick = onRunClick,
                contentPadding = PaddingValues(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
                content = RunButtonContent
            )
            // The title takes all remaining width through weight(1f), so the kind and status
            // labels stay at the row's end however long the title is.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    item.title,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.width(8.dp))
                KindLabelRow(item.screenKind)
                Spacer(modifier = Modifier.width(4.dp))
                StatusLabel(item.status)
            }
            Spacer(modifier = Modifier.height(4.dp))
            // A null activity shows a fixed placeholder instead of an empty label.
            Text(
                "界面标识：" + (item.activity ?: "未记录"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(modifier = Modifier.height(4.dp))
            val items = ArrayList<String>()
            // A capturedAt of zero or less counts as not recorded and gets placeholder text. Any
            // positive value is formatted with the device's default locale.
            val tmStr = if (item.capturedAt > 0L) SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date(item.capturedAt)) else "未记录（旧资产）"
            items.add("快照时间：" + tmStr)
            val info = buildStateSummary(item)
            // The summary is only added when non-empty, so the joined line never ends with a
            // dangling separator. One entry gives just the timestamp part; two give "time ·
            // summary".
            if (!info.isEmpty()) {
                items.add(info)
            }
            Text(
                items.joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
            Spacer(modifier = Modifier.height(4.dp))
            renderDetailActions(item.screenKind, exploreActions, onDeleteClick)
            val description = item.description
            // The description, its spacing and its footer appear only when the text is neither
            // null nor blank.
            if (!description.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(6.dp))
                Text(description, style = MaterialTheme.typography.bodySmall)
                Spacer(modifier = Modifier.height(4.dp))
                DescriptionFooter()
            }
            // This note appears only when status is exactly "VERIFIED"; the comparison is
            // case-sensitive.
            if (item.status == "VERIFIED") {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    "前提：该应用当前版本下已跑通过一次；应用更新后建议重新试跑或扫描。",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Tapping delete only flips confirmDelete. Nothing is removed until a choice in the
            // confirmation row is made.
            if (!confirmDelete.value) {
                TextButton(
                    onClick = { confirmDelete.value = true },
                    contentPadding = PaddingValues(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp),
                    content = DeleteButtonContent
                )
            } else {
                Text(
                    "删除后这个界面的结构、文本和证据都会消失。",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Cancelling just hides the confirmation row again without calling
                    // onConfirmResult.
                    TextButton(onClick = { confirmDelete.value = false }, content = CancelDeleteButtonContent)
                    // Both confirm buttons close the confirmation row first and then report their
                    // choice. This one passes true.
                    TextButton(onClick = {
                        confirmDelete.value = false
                        onConfirmResult.invoke(true)
                    }, content = ConfirmDeletePrimaryContent)
                    // This button passes false, so the caller decides what the two outcomes mean.
                    TextButton(onClick = {
                        confirmDelete.value = false
                        onConfirmResult.invoke(false)
                    }, content = ConfirmDeleteSecondaryContent)
                }
            }
        }
    }
}
