package app.ui.screen

import com.garroro.app.domain.model.ProtectionLevel

/** The console's pack dialog for a workspace project: protection options, name, version, progress. */
data class PackDialogState(
    val project: ProjectItem,
    val packedPayload: ByteArray?,
    val packedAppId: String?,
    val obfuscateScripts: Boolean,
    val canToggleObfuscation: Boolean,
    val protectionLevel: ProtectionLevel,
    val canToggleProtection: Boolean,
    val encrypt: Boolean,
    val allowReshare: Boolean,
    val appName: String,
    val version: String,
    val isPacking: Boolean,
    val packed: Boolean,
    val failed: Boolean,
    val iconUri: String?,
)
