package app.assistant.ui

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** One item of the bottom navigation bar. */
data class BottomNavItem(val label: String, val icon: ImageVector)

val navBarHeight = 64.dp
val navBarTopPadding = 8.dp
val navBarCornerRadius = 24.dp
val navBarHorizontalPadding = 12.dp
val navIndicatorWidth = 56.dp
val navIndicatorHeight = 30.dp
