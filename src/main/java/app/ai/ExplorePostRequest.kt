/*
 * Request body that Gson serializes with a channel, a task id, a cipher string and a sender that
 * may be null.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class ExplorePostRequest(
    @SerializedName("channel") val channel: String,
    @SerializedName("taskId") val taskId: String,
    @SerializedName("sender") val sender: String?,
    @SerializedName("cipher") val cipher: String
)
