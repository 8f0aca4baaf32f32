package app.overlay

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** The label of an outlined card button, drawn with the default font weight. */
@Composable
internal fun OutlinedButtonContent(label: String) {
    Text(label)
}
