/*
 * Draws a row of two 30dp add buttons spaced 6dp apart: a plain icon button that calls onClick,
 * and a rounded box filled with the tone colour and a white plus that calls onLongClick when
 * tapped. The class holds both callbacks, and calling the instance as a composable draws the row.
 */
package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CreateButtonRow(
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            IconButton(
                onClick = onClick,
                modifier = Modifier.size(30.dp),
            ) {
                // This icon has no content description, so accessibility services get no label for
                // this button. The second icon below carries one.
                Icon(Icons.Default.Add, contentDescription = null)
            }
            // The clip comes before background and clickable, so the fill and the ripple both stay
            // inside the 12dp rounded corners.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(LogColors.colorTone1)
                    .clickable(onClick = onLongClick),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Default.Add, contentDescription = "新建", tint = Color.White)
            }
        }
    }
}
