/*
 * Holds the drawing points for one edge: its endpoints, an optional control point and the label
 * centre.
 */
package app.ui.screen

import androidx.compose.ui.geometry.Offset

data class EdgeGeometry(
    val start: Offset,
    val end: Offset,
    val control: Offset?,
    val labelCenter: Offset
)
