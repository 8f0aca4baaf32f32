package app.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// App-own colour tokens imported by the UI files as app.ui.theme.*: dark text on light
// surfaces, one hue per state (accent/running blue, success green, warning amber, danger red).

val PrimaryColor = Color(0xFF2F6BFF)
val PrimaryLight = Color(0xFFE6EEFF)
val AccentColor = Color(0xFF2F6BFF)
val TextPrimary = Color(0xFF1B1F27)
val TextSecondary = Color(0xFF5B6473)
val TextHint = Color(0xFF98A1AF)
val BorderColor = Color(0xFFE1E5EC)
val SurfaceColor = Color(0xFFFFFFFF)
val PanelBackground = Color(0xFFF5F7FA)
val ButtonBackground = Color(0xFFEEF1F6)
val DangerColor = Color(0xFFE5484D)
val DangerLight = Color(0xFFFDECEC)
val WarnColor = Color(0xFFE39B1B)
val SwipeActionColor = Color(0xFFE5484D)
val StarActiveColor = Color(0xFFF5B301)
val StarInactiveColor = Color(0xFFB8BFCA)

// Dark "Neuron" palette of the device cards: light text on dark backgrounds.
val NeuronBg3 = Color(0xFF232833)
val NeuronBorder = Color(0xFF363D4B)
val NeuronAccent = Color(0xFF5B8CFF)
val NeuronAccentBg = Color(0xFF243250)
val NeuronError = Color(0xFFFF6B6B)
val NeuronHighlight = Color(0xFFFFC857)
val NeuronHighlightBg = Color(0xFF3D3420)
val NeuronOnlineDot = Color(0xFF34D399)
val NeuronOnlineText = Color(0xFF6EE7B7)
val NeuronTagBadgeBg = Color(0xFF2F3645)
val NeuronTagBadgeText = Color(0xFFC7CEDB)
val NeuronTextWhite = Color(0xFFF3F5F9)
val NeuronTextSecondary = Color(0xFFAAB2C0)
val NeuronTextDim = Color(0xFF7A8394)

// Task states: background tint and readable text of the same hue.
val statusRunningBg = Color(0xFFE6EEFF)
val statusRunningText = Color(0xFF1D4ED8)
val statusFailedBg = Color(0xFFFDECEC)
val statusFailedText = Color(0xFFC62828)
val statusPendingBg = Color(0xFFF1F3F6)
val statusPendingText = Color(0xFF5B6473)
val statusSuccessBg = Color(0xFFE7F7EE)
val statusSuccessText = Color(0xFF1B7F46)
val warningBg = Color(0xFFFFF4DB)
val warningText = Color(0xFF9A6100)

/** Named palette read as AppColors.x by the device list items. */
object AppColors {
    val textPrimary = TextPrimary
    val textSecondary = TextSecondary
    val textTertiary = TextHint
    val success = statusSuccessText
    val warning = WarnColor
    val danger = DangerColor
    val Primary = PrimaryColor
    val IconTint = PrimaryColor
    val IconBackground = PrimaryLight
    val CancelButton = ButtonBackground
}

/** Palette handed to drawers that paint outside composition. */
class AppColors2(
    val textPrimary: Color = TextPrimary,
    val textSecondary: Color = TextSecondary,
    val accent: Color = AccentColor,
)

/** White card with a hairline border, the container of the dashboard panels. */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 12.dp,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = CardDefaults.cardColors(containerColor = SurfaceColor),
        border = BorderStroke(1.dp, BorderColor),
    ) {
        Column { content() }
    }
}
