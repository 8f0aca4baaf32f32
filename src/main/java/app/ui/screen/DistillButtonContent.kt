/*
 * Draws the inner label of the distill button inside a Row. While distilling, it shows a small
 * spinner, a gap and a busy label. Otherwise it shows only the start label.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class DistillButtonContent(private val distilling: Boolean) {
    @Composable
    operator fun invoke(scope: RowScope) {
        if (distilling) {
            // The spinner takes LocalContentColor.current, so it follows whatever colour the
            // enclosing button gives its content rather than a fixed colour.
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = LocalContentColor.current,
                strokeWidth = 2.dp
            )
            // A fixed 6dp horizontal gap separates the spinner from the busy text.
            Spacer(Modifier.width(6.dp))
            Text("蒸馏中")
        } else {
            Text("开始蒸馏")
        }
    }
}
