package app.overlay

import T.G5_2
import U0.l_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ContinueButtonContent {
    @Composable
    fun RowScope.Content() {
        // This label uses the l_2.v font weight; the stop-all label uses the default.
        G5_2.b("继续执行", fontWeight = l_2.v)
    }
}
