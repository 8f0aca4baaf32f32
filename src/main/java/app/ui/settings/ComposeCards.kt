package app.ui.settings

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The settings status word that the first commit's restart lambda StatusTextContent replays and
// that AvailabilityStatusContent draws as the permission row's trailing status.

/** A short status word: [accent] marks a state that needs the user (error colour). */
@Composable
fun StatusText(text: String, accent: Boolean) {
    val colors = MaterialTheme.colorScheme
    Text(text, color = if (accent) colors.error else colors.primary)
}
