package app.overlay

import androidx.compose.material3.Text
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object ContinueButtonContent {
    @Composable
    fun RowScope.Content() {
        // This label uses the SemiBold font weight; the stop-all label uses the default.
        Text("继续执行", fontWeight = FontWeight.SemiBold)
    }
}
