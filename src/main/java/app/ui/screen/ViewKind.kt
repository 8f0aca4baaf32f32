package app.ui.screen

/** The workspace's tool entries, in menu order (ToolSelectionHandler dispatches by ordinal). */
enum class ViewKind { FLOATING, AI, LAYOUT, VIRTUAL, DEVICE_MGMT, GIT_HISTORY }
