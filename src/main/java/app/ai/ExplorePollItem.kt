/*
 * Gson-mapped poll entry with required taskId and cipher, an optional sender, and createdAt
 * defaulting to 0.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class ExplorePollItem(
    @SerializedName("taskId")
    var taskId: String,
    @SerializedName("sender")
    var sender: String? = null,
    @SerializedName("cipher")
    var cipher: String,
    @SerializedName("createdAt")
    var createdAt: Long = 0L
)
