package app.ui.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The settings cards that the first commit's restart lambdas replay (StatusTextContent,
// LabelRowContent, TextRowContent) and that AvailabilityStatusContent draws as the permission
// row's trailing status.

/** A short status word: [accent] marks a state that needs the user (error colour). */
@Composable
fun StatusText(text: String, accent: Boolean) {
    val colors = MaterialTheme.colorScheme
    Text(text, color = if (accent) colors.error else colors.primary)
}

/** A card row: [label] over [value], and a [button] that runs [action]. */
@Composable
fun ActionCard(label: String, value: String, button: String, action: () -> Unit, modifier: Modifier) {
    Card(modifier = modifier.fillMaxWidth()) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(label, style = MaterialTheme.typography.bodyLarge)
                Text(value, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            TextButton(onClick = action) { Text(button) }
        }
    }
}

/** A section title with an optional [trailing] part at its end. */
@Composable
fun SectionHeader(text: String, modifier: Modifier = Modifier, trailing: (@Composable () -> Unit)? = null) {
    Row(modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.primary,
        )
        trailing?.invoke()
    }
}
