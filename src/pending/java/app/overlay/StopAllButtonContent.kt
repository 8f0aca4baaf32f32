package app.overlay

import T.G5_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object StopAllButtonContent {
    @Composable
    fun RowScope.Content() {
        // Drawn with the default font weight.
        G5_2.b("停止全部")
    }
}
