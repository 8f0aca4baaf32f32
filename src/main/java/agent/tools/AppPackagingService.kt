package agent.tools

import app.di.InjectedApplication
import app.license2.FileRepository
import app.license2.InstalledAppRepository
import app.llm.AccountSessionStore
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.InstalledApp
import com.garroro.app.domain.model.ProtectionLevel
import script.detect.RunPipeline
import kotlinx.coroutines.flow.first
import java.io.File
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONObject

/**
 * Non-interactive app packaging, app listing and script path lookup for agent tools.
 */
class AppPackagingService(
    private val appContext: InjectedApplication,
    private val fileRepository: FileRepository,
    private val installedAppRepository: InstalledAppRepository,
) {
    /**
     * Tag for the current user: the trimmed account nickname (at most 64 chars),
     * else a guest tag built from the last six characters of the account id.
     */
    fun resolveUserTag(): String {
        // The nickname is looked up only when a session with a non-empty account id exists;
        // otherwise the guest branch below is always taken.
        val session = AccountSessionStore.loadSession(appContext)
        val accountId = session?.accountId.orEmpty()
        val nickname = if (accountId.isNotEmpty()) {
            AccountSessionStore.loadGuestNickname(appContext, accountId)?.trim().orEmpty()
        } else {
            ""
        }
        return when {
            // Nickname is capped at 64 chars; the guest tag uses the last six chars of the id
            // (e.g. "abc123456" gives "123456"), or "local" when the id is empty.
            nickname.isNotEmpty() -> nickname.take(64)
            else -> "游客-${accountId.takeLast(6).ifEmpty { "local" }}"
        }
    }

    /**
     * Packages a script directory into an installed app without interactive prompts.
     * When licensing is required, a random watermark seed is created once and kept in prefs.
     */
    suspend fun packageApp(
        sourceDir: File,
        manifest: AppPackageManifest,
        overwrite: Boolean,
        protectionLevel: ProtectionLevel,
        serverCoupled: Boolean,
        packName: String,
    ): AgentToolOutcome {
        val pkgPrefs = appContext.getSharedPreferences("zhiliu_package_prefs", android.content.Context.MODE_PRIVATE)
        // The seed exists only when "lcs_required" is set; otherwise packaging gets a null seed.
        val wmSeed = if (pkgPrefs.getBoolean("lcs_required", false)) {
            pkgPrefs.getString("wm_seed", null)?.let { android.util.Base64.decode(it, android.util.Base64.NO_WRAP) }
                ?: run {
                    // 32 random bytes, stored Base64 with NO_WRAP so the same string decodes back
                    // on later runs and every package reuses one seed.
                    val seed = ByteArray(32)
                    java.security.SecureRandom().nextBytes(seed)
                    pkgPrefs.edit().putString("wm_seed", android.util.Base64.encodeToString(seed, android.util.Base64.NO_WRAP)).apply()
                    seed
                }
        } else null
        return installedAppRepository.installFromProject(
            sourceDir,
            manifest,
            null,
            overwrite,
            protectionLevel,
            serverCoupled,
            wmSeed,
            false,
        ).fold(
            onSuccess = { app ->
                AgentToolOutcome(
                    content = buildString {
                        // Success text always reports the serverCoupled flag the caller passed.
                        append("已打包 OWN 应用「${app.name}」id=${app.id}（serverCoupled=")
                        append(serverCoupled)
                        append("）")
                    },
                    isError = false,
                )
            },
            onFailure = { e -> AgentToolOutcome("$packName 失败: ${e.message}", true) },
        )
    }

    /**
     * Read one JSON string field value from a raw app.json file without a JSON
     * library.
     */
    private fun readManifestValue(sourceDir: File, key: String): String? {
        val manifestFile = File(sourceDir, "app.json")
        if (!manifestFile.isFile) return null
        // Read or match errors give null, the same as an absent key.
        return runCatching {
            // Takes the first match anywhere in the file; an empty value never matches because the
            // group needs at least one char, and a value stops at its first quote.
            val pattern = Pattern.compile("\"$key\"\\s*:\\s*\"([^\"]+)\"")
            val content = manifestFile.readText(Charsets.UTF_8)
            val matcher = pattern.matcher(content)
            if (matcher.find()) matcher.group(1) else null
        }.getOrNull()
    }

    fun resolveSafeAppDir(appPath: String): File? {
        val appDir = if (appPath.isEmpty()) {
            fileRepository.appsDir
        } else {
            // canonicalFile resolves ".." and symlinks, so a path like "../x" lands outside the
            // root and is rejected below.
            File(fileRepository.appsDir, appPath).canonicalFile
        }
        // The separator suffix keeps a sibling such as "/data/apps2" from passing as inside
        // "/data/apps". An empty appPath selects the root itself.
        val rootDir = fileRepository.appsDir.canonicalFile
        // Only directories inside the apps root are accepted.
        return appDir.takeIf {
            (it.path == rootDir.path || it.path.startsWith(rootDir.path + File.separator)) && it.isDirectory
        }
    }

    /**
     * Main script path of an app: app.json "mainScript" first, then a top-level
     * main.js, then scripts/main.js, and finally RunPipeline's own detection.
     */
    fun resolveMainScript(sourceDir: File): String {
        // A blank manifest value falls through to the file checks.
        readManifestValue(sourceDir, "mainScript")
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        if (File(sourceDir, "main.js").isFile) return "main.js"
        if (File(sourceDir, "scripts/main.js").isFile) {
            return "scripts/main.js"
        }
        return RunPipeline.resolveMainScript(sourceDir)
    }

    /**
     * UI main script path of an app: app.json "uiMainScript", else RunPipeline's
     * detection. Returns null when no such script is found.
     */
    fun resolveUiMainScript(sourceDir: File, mainScript: String): String? {
        readManifestValue(sourceDir, "uiMainScript")
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        return RunPipeline
            .detectUiMainScript(sourceDir, mainScript, emptyList())
            ?.relative
    }

    /**
     * Lists every installed app with its id, name, protection level and license mode as JSON.
     */
    suspend fun listApps(): AgentToolOutcome {
        // One list of installed apps is read and serialized; later changes are not reflected.
        val apps: List<InstalledApp> = installedAppRepository.observeInstalledApps().first()
        val array = JSONArray()
        for (app in apps) {
            val item = JSONObject()
            item.put("id", app.id)
            item.put("name", app.name)
            item.put("protectionLevel", app.protectionLevel)
            item.put("licenseMode", app.licenseMode)
            array.put(item)
        }
        // toString(2) pretty-prints with a two-space indent.
        return AgentToolOutcome(array.toString(2), false)
    }
}
