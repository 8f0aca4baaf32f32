package app.ui.screen

/** State of one task on the device task board. */
enum class TaskStatus {
    PENDING,
    RUNNING,
    SUCCESS,
    ERROR,
    TIMEOUT
}
