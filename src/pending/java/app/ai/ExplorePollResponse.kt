package app.ai

import e5.b_2

/**
 * Defaults are a count of 0 and an empty item list.
 */
data class ExplorePollResponse(
    @b_2("count")
    val count: Int = 0,
    @b_2("items")
    val items: List<ExplorePollItem> = emptyList()
)
