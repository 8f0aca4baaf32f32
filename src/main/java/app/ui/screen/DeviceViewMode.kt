package app.ui.screen

/** How the device-management list lays out its devices: full-width swipe rows, a card grid, or a compact grid. */
enum class DeviceViewMode {
    LIST,
    CARD,
    COMPACT
}
