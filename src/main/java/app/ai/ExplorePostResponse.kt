/*
 * Response body whose ok and duplicate flags stay null when the JSON leaves them out.
 */
package app.ai

import com.google.gson.annotations.SerializedName

data class ExplorePostResponse(
    @SerializedName("ok") val ok: Boolean? = null,
    @SerializedName("duplicate") val duplicate: Boolean? = null
)
