package app.ui.screen

/** Execution badge of a device (a script queued or running on it, or its last run failed). */
enum class DeviceBadge {
    PENDING,
    RUNNING,
    ERROR
}
