/*
 * Renders the body of one explored asset card from a CardRow as a full-width padded column. The
 * top row shows the name next to the verification status. Below it come the description, the
 * recorded arrival path, the last trial run label, a notice shown only for verified items, and the
 * usage count. It ends with the usefulness choice, which receives onAction. The caller must invoke
 * the card from composable code and pass the ColumnScope it is placed in.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.screen.ExploreAssetsViewModel.CardRow

/**
 * The card holds only the row it shows and a callback that takes two strings. That callback is
 * handed straight to renderUsefulnessChoice, so the meaning of its two arguments is set there.
 */
internal class ExploreAssetCard(
    private val item: CardRow,
    private val onAction: (String, String) -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        with(scope) {
            Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // With weight(1f), the name takes whatever width is left after the spacer
                        // and the status. A long name therefore narrows instead of pushing the
                        // status out of the row.
                        Text(
                            text = item.name,
                            modifier = Modifier.weight(1f),
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        renderVerificationStatus(item.status)
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    // A blank description, including whitespace only, shows the placeholder text
                    // instead.
                    Text(text = item.description.ifBlank { "（无描述）" }, style = MaterialTheme.typography.bodySmall)
                    // The speculation tag is drawn only under a real description, so it never
                    // appears beneath the placeholder.
                    if (!item.description.isBlank()) {
                        Spacer(modifier = Modifier.height(4.dp))
                        renderSpeculationTag()
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    // Only arriveSeqId decides whether a path is shown. A missing step bound is
                    // printed as "?", so fromStep 3 with toStep null reads as 3–?.
                    val arrivalText = if (item.arriveSeqId == null) {
                        "未记录抵达路径"
                    } else {
                        val fromStep = (item.fromStep ?: "?").toString()
                        val toStep = (item.toStep ?: "?").toString()
                        "抵达路径：第 $fromStep–$toStep 步（已记录）"
                    }
                    Text(
                        text = arrivalText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // When verifiedLabel is null, the trial run line is left out entirely rather
                    // than shown empty.
                    item.verifiedLabel?.let { last ->
                        Text(
                            text = "上次试跑 $last",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    // This is an exact, case-sensitive match on "VERIFIED". Any other status value
                    // gets no version notice.
                    if (item.status == "VERIFIED") {
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = "前提：该应用当前版本下已跑通过一次；应用更新后建议重新试跑或扫描。",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                    Spacer(modifier = Modifier.height(4.dp))
                    val usageCount = item.usageCount
                    // A usageCount of zero or below both show the not-yet-reused text.
                    val usageText = if (usageCount > 0) {
                        "被使用 $usageCount 次"
                    } else {
                        "还没有被复用"
                    }
                    Text(
                        text = usageText,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    renderUsefulnessChoice(item, onAction)
                }
        }
    }

}
