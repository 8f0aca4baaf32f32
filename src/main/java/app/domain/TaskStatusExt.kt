package app.domain

import app.ui.screen.TaskStatus

/** A task on the board failed when it ended in an error or timed out. */
fun TaskStatus.isFailed(): Boolean = this == TaskStatus.ERROR || this == TaskStatus.TIMEOUT
