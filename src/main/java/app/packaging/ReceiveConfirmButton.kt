/*
 * Returns accept-button row content for a receive request, worded as a rejection when sas is null
 * or blank and as an accept otherwise.
 */
package app.packaging

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.transfer.PendingReceiveRequest

fun ReceiveConfirmButton(
    info: PendingReceiveRequest
): @Composable RowScope.() -> Unit = {
    Text(
        text = if (info.sas.isNullOrBlank()) "拒绝（无校验码）" else "校验码一致，接收",
        fontWeight = FontWeight.Medium
    )
}
