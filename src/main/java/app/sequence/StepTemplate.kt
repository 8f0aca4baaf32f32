/*
 * Describes a saved step template: its id and name, the sequence IR as a JSON string, a step count
 * and a creation timestamp.
 */
package app.sequence

import com.google.gson.annotations.SerializedName

data class StepTemplate(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("irJson") val irJson: String,
    @SerializedName("stepCount") val stepCount: Int,
    @SerializedName("createdAt") val createdAt: Long,
)
