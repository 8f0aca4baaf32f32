package app.ui.devicemgmt

/** Colour style of a quick command chip in the send tab. */
enum class DeviceMgmtQuickCommandStyle {
    Normal,
    Accent,
    Warn
}
