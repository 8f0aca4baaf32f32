/*
 * Holds one saved style profile. Each property carries Gson's SerializedName, so JSON keys match
 * the property names, except that "do" and "avoid" map to doRules and avoidRules.
 */
package app.style

import com.google.gson.annotations.SerializedName

public data class StyleProfile(
    @SerializedName(value = "schemaVersion") private val schemaVersion: Int,
    @SerializedName(value = "id") public val id: String,
    @SerializedName(value = "displayName") public val displayName: String,
    @SerializedName(value = "tagline") public val tagline: String,
    @SerializedName(value = "icon") public val icon: String,
    @SerializedName(value = "source") public val source: String,
    @SerializedName(value = "guidance") public val guidance: String,
    @SerializedName(value = "do") public val doRules: List<String>,
    @SerializedName(value = "avoid") public val avoidRules: List<String>,
    @SerializedName(value = "createdAt") public val createdAt: Long,
    @SerializedName(value = "updatedAt") public val updatedAt: Long,
) {
    public companion object {
        /**
         * Passes every argument through unchanged to the primary constructor.
         */
        public fun create(schemaVersion: Int, id: String, displayName: String, tagline: String, icon: String, source: String, guidance: String, doRules: List<String>, avoidRules: List<String>, createdAt: Long, updatedAt: Long): StyleProfile {
            return StyleProfile(schemaVersion = schemaVersion, id = id, displayName = displayName, tagline = tagline, icon = icon, source = source, guidance = guidance, doRules = doRules, avoidRules = avoidRules, createdAt = createdAt, updatedAt = updatedAt)
        }
    }
}
