/*
 * Returns a composable column that describes a pending receive request. It shows the package name
 * and sender on two lines. Only when sas is non-blank does it add the security code, with a prompt
 * to compare it against the sender's screen.
 */
package app.packaging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.transfer.PendingReceiveRequest

fun ReceiveInfoContent(
    info: PendingReceiveRequest
): @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "应用名称：${info.packageName}\n来自：${info.senderName}",
            style = MaterialTheme.typography.bodyMedium
        )

        // Shows this block only for a non-blank sas, matching the buttons, which treat
        // blank as absent.
        if (!info.sas.isNullOrBlank()) {
            // The 12 dp top padding separates the code block from the sender lines, and the
            // SemiBold weight sets it apart from the plain text above.
            Text(
                text =
                    "安全校验码：${info.sas}\n" +
                            "请与发送方屏幕显示的校验码核对一致后再接收",
                modifier = Modifier.padding(top = 12.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
