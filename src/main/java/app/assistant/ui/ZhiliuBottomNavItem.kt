/*
 * Pairs a bottom navigation label with the painter drawn as its icon.
 */
package app.assistant.ui

import androidx.compose.ui.graphics.painter.Painter

data class ZhiliuBottomNavItem(
    val label: String,
    val icon: Painter
)
