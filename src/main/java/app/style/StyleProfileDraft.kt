/*
 * Holds the capped, validated fields that StyleDraftParser.parseDraft builds from parsed JSON.
 */
package app.style

public data class StyleProfileDraft(
    public val displayName: String,
    public val tagline: String,
    public val guidance: String,
    public val doRules: List<String>,
    public val avoidRules: List<String>,
)
