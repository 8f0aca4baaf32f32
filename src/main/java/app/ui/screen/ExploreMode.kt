package app.ui.screen

/**
 * The explore mode a tools-menu entry hands its callback (ActionAdapter1's kind 3 sends None). The
 * first commit names only None and holds no body for the type.
 */
enum class ExploreMode { None }
