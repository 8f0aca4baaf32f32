package agent.tools

import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.ProtectionLevel
import org.json.JSONObject

/**
 * Handler of the pack tools (original AgentPackToolsHandler): packs a project of "My projects"
 * into the user's own installed app, without prompts, through [AppPackagingService].
 */
class AgentPackToolsHandler(private val packaging: AppPackagingService) {

    suspend fun listInstalledApps(): AgentToolOutcome = packaging.listApps()

    /** script_obfuscate: the project is packed with its scripts obfuscated. */
    suspend fun scriptObfuscate(argumentsJson: String): AgentToolOutcome =
        pack(argumentsJson, obfuscate = true, serverCoupled = false, packName = "script_obfuscate")

    suspend fun packProject(argumentsJson: String): AgentToolOutcome =
        pack(argumentsJson, obfuscate = false, serverCoupled = false, packName = "pack_project")

    suspend fun packProjectServer(argumentsJson: String): AgentToolOutcome =
        pack(argumentsJson, obfuscate = false, serverCoupled = true, packName = "pack_project_server")

    private suspend fun pack(
        argumentsJson: String,
        obfuscate: Boolean,
        serverCoupled: Boolean,
        packName: String,
    ): AgentToolOutcome {
        val args = runCatching { JSONObject(argumentsJson) }.getOrElse {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        val project = args.optString("project").trim()
        if (project.isEmpty()) return AgentToolOutcome("缺少 project 字段", isError = true)
        val level = ProtectionLevel.fromWire(args.optString("protection_level").ifBlank { null })
        return packInternal(project, args.optString("name").trim().ifEmpty { null }, obfuscate, level, serverCoupled, packName)
    }

    suspend fun packInternal(
        project: String,
        appName: String?,
        obfuscate: Boolean,
        protectionLevel: ProtectionLevel,
        serverCoupled: Boolean,
        packName: String,
    ): AgentToolOutcome {
        val sourceDir = packaging.resolveSafeAppDir(project)
            ?: return AgentToolOutcome("$packName 失败: 项目「$project」不存在", isError = true)
        val mainScript = packaging.resolveMainScript(sourceDir)
        val manifest = AppPackageManifest(
            name = appName ?: sourceDir.name,
            mainScript = mainScript,
            uiMainScript = packaging.resolveUiMainScript(sourceDir, mainScript),
            author = packaging.resolveUserTag(),
            protectionLevel = protectionLevel.toWire(),
        )
        return packaging.packageApp(sourceDir, manifest, obfuscate, protectionLevel, serverCoupled, packName)
    }
}
