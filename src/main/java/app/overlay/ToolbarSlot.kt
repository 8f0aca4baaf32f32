package app.overlay

import androidx.compose.ui.unit.dp

/** A plugin slot of the run-control window; [iconRes] 0 shows the label's first character. */
data class ToolbarSlot(val id: String, val label: String, val iconRes: Int = 0)

/** An action of the window's second level; a disabled one is shown faded and takes no taps. */
data class ToolbarAction(val id: String, val label: String, val iconRes: Int = 0, val enabled: Boolean = true)

/** The second level (a plugin's actions) has a back button. */
val ToolbarUiModel.showBack: Boolean get() = level > 1

val ToolbarUiModel.showMoreButton: Boolean get() = hasMore

/** Shown under the pause button: the plugin whose run is going. */
val ToolbarUiModel.statusScriptName: String get() = activePluginName

// Heights of the window's rows. The launch zone fits the launch button when idle, and while a
// run goes either pause and stop or the pause hint and stop.
internal val ItemHeight = 56.dp
internal val StatusButtonHeight = 48.dp
internal val StatusButtonSpacing = 4.dp
internal val PauseHintHeight = 16.dp
internal val IdleLaunchZoneHeight = 64.dp
internal val PausableLaunchZoneHeight = StatusButtonHeight * 2 + StatusButtonSpacing * 2
internal val StopOnlyLaunchZoneHeight = PauseHintHeight + StatusButtonHeight + StatusButtonSpacing * 2
internal val BackButtonHeight = 28.dp
internal val ToggleHeight = 24.dp
