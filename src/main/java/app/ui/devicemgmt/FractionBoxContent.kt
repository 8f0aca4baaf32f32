/*
 * Draws a rounded, gradient-filled bar inside a width-constrained box and slides it horizontally.
 * The fraction is read during composition, so each change to the state recomposes the bar at its
 * new offset.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.ui.workspace.LogColors

// A bar 35% of the available width, moved across the remaining space by the animated fraction.
@Composable
fun BoxWithConstraintsScope.FractionBoxContent(fractionState: State<Float>) {
    val leftPanelWidth = maxWidth * 0.35f
    // The bar travels only through the leftover width, so at fraction 1 its right edge meets the
    // box's right edge. For example, a 400dp box gives a 140dp bar whose offset runs from 0 to
    // 260dp.
    val rightPanelWidth = maxWidth - leftPanelWidth
    Box(
        Modifier
            .width(leftPanelWidth)
            .fillMaxHeight(1f)
            .offset(x = fractionState.value * rightPanelWidth)
            .clip(RoundedCornerShape(2.dp))
            .background(Brush.horizontalGradient(listOf(LogColors.colorTone1, LogColors.colorTone24)))
    )
}
