/*
 * Holds fixed composable lambdas for an empty slot, short text labels and a spinner with a
 * caption, so callers can share the same UI content.
 */
package app.packaging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableLambdas {
    /**
     * Draws nothing, for a slot that needs content but should show none.
     */
    val placeholderLambda: @Composable () -> Unit = {}
    val loadingLambda: @Composable () -> Unit = { Text("正在接收") }
    val progressLambda: @Composable () -> Unit = {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            CircularProgressIndicator()
            val typography = MaterialTheme.typography
            // The top padding keeps the caption clear of the spinner above it.
            Text("正在安装加密包…", modifier = Modifier.padding(top = 16.dp), style = typography.bodyMedium)
        }
    }
    val messageLambda: @Composable () -> Unit = { Text("收到分享") }
}
