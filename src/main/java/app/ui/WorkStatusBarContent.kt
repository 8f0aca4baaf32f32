/*
 * Draws the agent status bar from a snapshot of work state, progress, colours and elapsed seconds
 * handed in by the caller. The top row shows the status text and, once a start time exists, a
 * timer. The progress bar and tool count appear only while work is active. No clock is kept here,
 * so the timer moves only when the caller passes fresh seconds.
 */
package app.ui

import agent.tools.AgentWorkState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class WorkStatusBarContent(
    private val status: AgentWorkState,
    private val progress: Float?,
    private val style: ColorScheme,
    private val elapsedSeconds: Long
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = status.text.ifBlank { "Agent" },
                    modifier = Modifier.weight(1f),
                    color = style.onSurface,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.labelLarge
                )
                // A start time of zero or below means work has not begun, so no timer is shown.
                if (status.startedAt > 0) {
                    val min = elapsedSeconds / 60
                    val s = elapsedSeconds % 60
                    // Under a minute shows seconds only, so 45 gives "45s"; 125 splits into 2 and
                    // 5, giving "2:05".
                    val elapsedText = if (min > 0) String.format("%d:%02d", min, s) else "${s}s"
                    Text(
                        text = elapsedText,
                        color = style.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            val running = status.isActive
            if (running) {
                // A null progress hides the bar even while work is running.
                progress?.let { ratio ->
                    LinearProgressIndicator(
                        progress = { ratio },
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp).size(1.dp, 3.dp),
                        color = style.primary,
                        trackColor = style.surfaceVariant
                    )
                }
            }
            val fileOps = status.toolCount
            // The count appears only while running and after at least one tool call.
            if (fileOps > 0 && running) {
                Text(
                    text = "已完成 $fileOps 次工具",
                    modifier = Modifier.padding(top = 4.dp),
                    color = style.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
