/*
 * Draws a small clickable chip: a Surface holding a row with a colored dot, a label and, when
 * given, a count. The outlined flag sets the fill, border, text color and shadow together.
 */
@file:JvmName("BadgeButtonKt")

package app.ui.devicemgmt

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

/**
 * Border color used when outlined is false; when it is true the border matches the primary fill.
 */
val inactiveBorderColor: Color = Color(4293257195L)

/**
 * Also used as the container fill when outlined is false, giving unselected chips a white body.
 */
val inactiveContentColor: Color = Color.White

// Chip-like button with a colored dot, a label and an optional count.
@Composable
fun BadgeButton(
    label: String,
    color: Color,
    outlined: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    count: Int? = null,
) {
    val countValue = count
    val containerColor = if (outlined) LogColors.primary else inactiveContentColor
    val borderColor = if (outlined) LogColors.primary else inactiveBorderColor
    // Label and count color: white on the primary fill, the secondary text color on the white
    // fill, so the text stays readable on either.
    val accentColor = if (outlined) Color.White else LogColors.textSecondary

    // The whole Surface is the click target, and only an outlined chip gets a 2 dp shadow.
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20),
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = if (outlined) 2.dp else 0.dp,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 7 dp box is clipped to a circle before its background is drawn, so the fill
            // takes the circle shape; it always uses the caller's color, whatever outlined is.
            Box(
                Modifier
                    .size(7.dp)
                    .clip(CircleShape)
                    .background(color)
            )
            Text(
                text = label,
                color = accentColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            )
            // The count appears only for a non-null value, so zero is still shown as "0"; it uses
            // the accent color at 70% alpha.
            if (countValue != null) {
                Text(
                    text = countValue.toString(),
                    color = accentColor.copy(alpha = 0.7f),
                    fontSize = 10.sp,
                )
            }
        }
    }
}
