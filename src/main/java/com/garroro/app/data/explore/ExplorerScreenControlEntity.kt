/*
 * Holds one captured control on an app screen, with its anchor, initial state and UI properties
 * stored as JSON text, alongside a status and timestamps.
 */
package com.garroro.app.data.explore

/**
 * All properties are read-only, so updates go through the data-class copy(), and equality compares
 * all seventeen fields, timestamps included.
 */
data class ExplorerScreenControlEntity(
    val id: String,
    val screenId: String,
    val appPackage: String,
    val anchorJson: String,
    val role: String,
    val purposeText: String?,
    val initialStateJson: String,
    val defaultEnabled: Boolean?,
    val availabilityConditionsText: String?,
    val uiPropsJson: String,
    val linkedAssetId: String?,
    val source: String,
    val status: String,
    val capturedAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
    val stateHistoryJson: String?
) {
    /**
     * Creates a fresh capture without linkedAssetId, status or stateHistoryJson arguments:
     * linkedAssetId and stateHistoryJson become null and status becomes "DRAFT", so a new control
     * starts as a draft with no linked asset or history.
     */
    constructor(
        id: String,
        screenId: String,
        appPackage: String,
        anchorJson: String,
        role: String,
        purposeText: String?,
        initialStateJson: String,
        defaultEnabled: Boolean?,
        availabilityConditionsText: String?,
        uiPropsJson: String,
        source: String,
        capturedAt: Long,
        createdAt: Long,
        updatedAt: Long
    ) : this(
        id = id,
        screenId = screenId,
        appPackage = appPackage,
        anchorJson = anchorJson,
        role = role,
        purposeText = purposeText,
        initialStateJson = initialStateJson,
        defaultEnabled = defaultEnabled,
        availabilityConditionsText = availabilityConditionsText,
        uiPropsJson = uiPropsJson,
        linkedAssetId = null,
        source = source,
        status = "DRAFT",
        capturedAt = capturedAt,
        createdAt = createdAt,
        updatedAt = updatedAt,
        stateHistoryJson = null
    )
}
