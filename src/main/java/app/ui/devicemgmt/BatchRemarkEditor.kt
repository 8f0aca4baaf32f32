/*
 * Shows a batch remark editor for a number of devices: a summary card, a single-line text field
 * bound to remarkState, and two equal-width buttons. Typing writes each keystroke straight into
 * remarkState, and onRemarkChange is called only when the confirm button is clicked, with the text
 * held at that moment.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import app.ui.theme.AppColors

/**
 * 批量编辑：备注。
 */
class BatchRemarkEditor(
    val deviceCount: Int,
    val remarkState: MutableState<String>,
    val onConfirm: () -> Unit,
    val onRemarkChange: (String) -> Unit
) {
    /**
     * Builds its UI entirely from the constructor values, so a caller must create a new instance
     * to change deviceCount or the callbacks.
     */
    @Composable
    fun Content() {
        // Reading the state value here subscribes this composable to remarkState, so every edit
        // recomposes it with the new text.
        val currentRemark = remarkState.value
        Column(modifier = Modifier.padding(16.dp)) {
            // The count is put into the subtitle text, so deviceCount 5 shows "将修改 5 台设备的备注".
            SummaryCard(
                "批量修改备注",
                "将修改 $deviceCount 台设备的备注",
                Icons.Filled.Edit,
                AppColors.IconTint,
                AppColors.IconBackground
            )

            // The remembered change lambda has no keys, so it keeps writing into the remarkState
            // it captured on first composition.
            OutlinedTextField(
                value = currentRemark,
                onValueChange = remember { { value: String -> remarkState.value = value } },
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                placeholder = { Text("请输入备注") },
                singleLine = true,
                shape = RoundedCornerShape(10.dp)
            )

            // Both buttons use weight 1f, so they split the row width equally after the 8dp gap.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                TextButton(
                    onClick = onConfirm,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.CancelButton)
                ) {
                    Text("取消")
                }
                // Submits the current remark text.
                TextButton(
                    onClick = remember(onRemarkChange) { { onRemarkChange(remarkState.value) } },
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(AppColors.Primary)
                ) {
                    Text("确定")
                }
            }
        }
    }
}
