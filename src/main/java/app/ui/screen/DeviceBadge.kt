package app.ui.screen

/** Execution badge of a device (a script queued or running on it, its last run failed, or just succeeded). */
enum class DeviceBadge {
    PENDING,
    RUNNING,
    ERROR,
    SUCCESS
}
