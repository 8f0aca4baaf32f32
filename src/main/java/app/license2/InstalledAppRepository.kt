package app.license2

import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProtectionLevel
import java.io.File
import java.security.KeyPair
import kotlinx.coroutines.flow.Flow

/**
 * Installed (packed or received) apps and their install, licence and share state.
 * The @JvmName members keep the names the first commit's Java frames call them by; an
 * implementation repeats the same @JvmName on its override.
 */
interface InstalledAppRepository {
    suspend fun migrateLegacyRecords()

    fun openInstalledAppFlow(): Flow<List<InstalledApp>>

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("importLocalPackage")
    suspend fun importLocalPackage(
        encryptedFile: File,
        manifest: AppPackageManifest,
        iconFile: File?,
        licenseEnabled: Boolean,
        protectionLevel: ProtectionLevel,
        allowBtShare: Boolean,
        encryptedBytes: ByteArray,
        hasEmbeddedShare: Boolean,
    ): Result<InstalledApp?>

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("wrapPackageKey")
    suspend fun importServerShare(
        importSeedWrapped: ByteArray,
        appRights: AppRights,
        apkAuthCode: String?,
        providerInfo: KeyPair,
    ): Result<InstalledApp?>

    suspend fun getInstalledApp(appId: String): InstalledApp?

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("refreshInstallState")
    suspend fun refreshInstallState(appId: String, rightAuth: Boolean, allowBtShare: Boolean): Result<Unit>

    suspend fun updateAppFlags(appId: String, rightAuth: Boolean, allowBtShare: Boolean)

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getAppRights")
    suspend fun getAppRights(appId: String): Result<AppRights?>

    /** Saves whether the app may be passed on over Bluetooth and LAN; returns the app as stored. */
    suspend fun updateSharePolicy(appId: String, allowBtShare: Boolean, allowLanShare: Boolean): Result<InstalledApp>

    suspend fun refreshLicenseStatus(appId: String)

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("getAppLicenseStatus")
    suspend fun getAppLicenseStatus(appId: String): Result<Any?>

    suspend fun prefetchRuntime(appId: String): Result<Unit>

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("purgeApp")
    suspend fun purgeApp(appId: String): Result<Unit>

    /** Stable id of this installation, sent with pair-code claims. */
    val clientId: String

    /** Installs a received package (pair code, share) with the given rights. */
    suspend fun install(packageBytes: ByteArray, rights: AppRights, author: String?, sharePolicyKey: String?): Result<InstalledApp>

    /**
     * Installs a package received over a share channel: [encryptedPayload] is the v3 session
     * envelope, opened with this receiver's [sessionKeyPair].
     */
    suspend fun install(encryptedPayload: ByteArray, rights: AppRights, senderName: String?, sessionKeyPair: KeyPair): Result<InstalledApp>

    /** Packs a workspace project into the user's own protected app. */
    suspend fun installFromProject(
        projectDir: File,
        manifest: AppPackageManifest,
        iconFile: File?,
        obfuscateScripts: Boolean,
        protectionLevel: ProtectionLevel,
        encrypt: Boolean,
        packageSeed: ByteArray?,
        allowReshare: Boolean,
    ): Result<InstalledApp>

    fun observeInstalledApps(): Flow<List<InstalledApp>> = openInstalledAppFlow()

    suspend fun uninstall(appId: String): Result<Unit> = purgeApp(appId)
}
