package app.ai

import e5.b_2

/**
 * Sender may be null, and createdAt defaults to 0.
 */
data class ExplorePollItem(
    @b_2("taskId")
    var taskId: String,
    @b_2("sender")
    var sender: String? = null,
    @b_2("cipher")
    var cipher: String,
    @b_2("createdAt")
    var createdAt: Long = 0L
)
