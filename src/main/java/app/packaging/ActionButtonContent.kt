/*
 * Returns a row-scoped composable for button content chosen by kind: 0 treats the payload as a
 * pending receive request, and any other value treats it as the label string.
 */
package app.packaging

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.transfer.PendingReceiveRequest

fun ActionButtonContent(
    /** kind=0 → PendingReceiveRequest 信息；其它 → 按钮文字。 */
    payload: Any,
    /** 0=接收请求的拒绝/关闭按钮内容、其它=Button 文字内容。 */
    kind: Int
): @Composable RowScope.() -> Unit = when (kind) {
    0 -> {
        {
            // The cast runs only when the lambda composes, so a mismatched payload fails then with
            // a ClassCastException rather than at the call.
            val info = payload as PendingReceiveRequest
            Text(
                text = if (info.sas.isNullOrBlank()) "关闭" else "不一致 / 拒绝"
            )
        }
    }

    else -> {
        {
            Text(
                text = payload as String,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
