package app.share

/** A share policy as the backend holds it. */
data class LicenseSnapshot(
    val sharePolicyKey: String,
    val allowBtShare: Boolean,
    val allowLanShare: Boolean,
    val uninstallAt: Long,
    val updatedAt: Long,
)
