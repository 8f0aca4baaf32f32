/*
 * Gson-mapped poll reply holding a count field and a list of ExplorePollItem entries.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class ExplorePollResponse(
    @SerializedName("count")
    val count: Int = 0,
    @SerializedName("items")
    val items: List<ExplorePollItem> = emptyList()
)
