/*
 * Implements tool calls for a model. Each public suspend method takes the tool's raw JSON argument
 * string, validates it, and returns an AgentToolOutcome whose content is either a message or
 * indented JSON text, with isError set on bad input or failure. The three catalog methods share
 * the plugin marketplace repository and reload its entries only when the list is empty:
 * describePackageInfo tolerates a failed reload, while fetchCatalogArtifact and listCatalog report
 * it. The memory methods map an optional scope argument to either "global" or a per-session key.
 * The npm method either lists blocked and bundled packages or resolves one package on the IO
 * dispatcher.
 */
package agent.tools

import app.di.InjectedApplication
import com.google.gson.reflect.TypeToken
import com.garroro.app.data.plugin.PluginMarketplaceRepository
import com.garroro.app.domain.agent.npm.NpmBundleRegistry
import com.garroro.app.domain.agent.npm.NpmSourceResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import agent.memory.AgentMemoryStore
import agent.memory.SkillSessionOverrides

/**
 * 模型 function calling 的工具实现：插件 catalog 查询与下载、memory 读写、npm 包查询。
 */
class AgentToolDispatcher(
    private val npmBundleRegistry: NpmBundleRegistry,
    private val npmSourceResolver: NpmSourceResolver,
    val pluginMarketplaceRepository: PluginMarketplaceRepository,
    private val agentMemoryRepository: AgentMemoryStore,
    val skillCatalog: SkillSessionOverrides,
    val context: InjectedApplication,
) {
    /**
     * 只读描述 catalog 中某插件的状态，无副作用。
     */
    suspend fun describePackageInfo(argumentsJson: String): AgentToolOutcome {
        // A malformed argument string ends the call with an error outcome instead of throwing, and
        // each method that takes arguments starts with this same guard.
        val args = try {
            JSONObject(argumentsJson)
        } catch (e: Throwable) {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        // optString yields an empty string for a missing key, so the blank check below catches
        // both an absent name and a whitespace-only name.
        val packageName = args.optString("package_name")
        if (packageName.isBlank()) return AgentToolOutcome("缺少 package_name", isError = true)

        // catalog 为空时先拉取一次，失败也继续描述。
        if (pluginMarketplaceRepository.entries.isEmpty()) {
            pluginMarketplaceRepository.reloadEntries()
        }
        val entry = pluginMarketplaceRepository.findEntry(packageName)
        val obj = JSONObject().apply {
            put("package_name", packageName)
            put("in_catalog", entry != null)
            put("display_name", entry?.displayName ?: JSONObject.NULL)
            // loadable and cached are forced to false for names outside the catalog, while
            // installed is checked for any name.
            put("loadable", entry != null && pluginMarketplaceRepository.isEntryUsable(entry))
            put("cached", entry != null && pluginMarketplaceRepository.isCachedApkValid(entry))
            put("installed", pluginMarketplaceRepository.isPackageInstalled(packageName))
        }
        // toString(2) pretty-prints the JSON with two-space indentation for the model to read.
        return AgentToolOutcome(content = obj.toString(2))
    }

    /**
     * artifact_fetch：下载 catalog 中列出的插件包；仅支持 catalog 内条目。
     */
    suspend fun fetchCatalogArtifact(argumentsJson: String): AgentToolOutcome {
        val args = try {
            JSONObject(argumentsJson)
        } catch (e: Throwable) {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        val packageName = args.optString("package_name")
        if (packageName.isBlank()) return AgentToolOutcome("缺少 package_name", isError = true)

        if (pluginMarketplaceRepository.entries.isEmpty()) {
            pluginMarketplaceRepository.reloadEntries()
                .onFailure {
                    return AgentToolOutcome("catalog 拉取失败: ${it.message}", isError = true)
                }
        }
        val entry = pluginMarketplaceRepository.findEntry(packageName)
            ?: return AgentToolOutcome(
                "官方 catalog 无此插件: $packageName",
                isError = true,
            )
        // An entry that is already usable is reported as ready without calling syncEntry, so
        // repeated calls don't download it again.
        if (pluginMarketplaceRepository.isEntryUsable(entry)) {
            return AgentToolOutcome(content = "插件已就绪: $packageName（loadable=true）")
        }
        // On success, only the downloaded file's name is reported back, not its path.
        return pluginMarketplaceRepository.syncEntry(entry)
            .fold(
                onSuccess = { file ->
                    AgentToolOutcome(content = "已下载至 ${file.name}，可经上游 plugins.load 加载")
                },
                onFailure = {
                    AgentToolOutcome(
                        content = "artifact_fetch 失败: ${it.message}（可引导用户稍后在插件市场重试下载）",
                        isError = true,
                    )
                },
            )
    }

    /**
     * 读写 global 或 session:<id> 作用域下的 memory 键值。
     */
    suspend fun readMemory(argumentsJson: String, sessionId: String): AgentToolOutcome {
        val args = try {
            JSONObject(argumentsJson)
        } catch (e: Throwable) {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        val key = args.optString("key")
        if (key.isBlank()) return AgentToolOutcome("缺少 key", isError = true)
        // Only the exact value session selects the per-session scope, and a missing or any other
        // value falls back to global; for example, scope session with sessionId abc reads from
        // session:abc.
        val scope = if (args.optString("scope", "global") == "session") {
            "session:$sessionId"
        } else {
            "global"
        }
        // A missing key is reported as normal content rather than an error, so the model can tell
        // absence apart from failure.
        val value = agentMemoryRepository.get(key, scope)
            ?: return AgentToolOutcome(content = "（无此键）")
        return AgentToolOutcome(content = value)
    }

    suspend fun writeMemory(argumentsJson: String, sessionId: String): AgentToolOutcome {
        val args = try {
            JSONObject(argumentsJson)
        } catch (e: Throwable) {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        val key = args.optString("key")
        if (key.isBlank()) return AgentToolOutcome("缺少 key", isError = true)
        // An absent value is written as an empty string rather than rejected.
        val value = args.optString("value")
        val scope = if (args.optString("scope", "global") == "session") {
            "session:$sessionId"
        } else {
            "global"
        }
        agentMemoryRepository.writeValue(key, value, scope)
        return AgentToolOutcome(content = "已写入 memory[$scope]/$key")
    }

    /**
     * 查询 npm 包：未给出 package 时返回黑名单与内置包清单；
     * 否则在 IO 线程解析并下载该包，返回解析结果。
     */
    suspend fun checkNpmPackage(argumentsJson: String): AgentToolOutcome {
        val args = try {
            JSONObject(argumentsJson)
        } catch (e: Throwable) {
            return AgentToolOutcome("arguments 不是合法 JSON", isError = true)
        }
        val packageName = args.optString("package")
        // Only an absent or empty package argument lists the policy, while a whitespace-only name
        // goes on to resolve.
        if (packageName.isEmpty()) {
            val blocked = JSONArray().apply {
                // Blocked names are sorted so the listing comes out in a stable order.
                npmSourceResolver.policy.blockedPackages.sorted().forEach { put(it) }
            }
            val bundled = JSONArray()
            // 读取 APK 内置的 npm 包清单，读取失败时视为空清单。
            val registry = runCatching {
                // The asset is read through the registry's own context and gson and parsed
                // straight into its Registry type.
                npmBundleRegistry.context.assets.open("npm_bundles/registry.json").bufferedReader().use { reader ->
                    npmBundleRegistry.gson.fromJson(reader, TypeToken.get(NpmBundleRegistry.Registry::class.java))
                }
            }.getOrElse { NpmBundleRegistry.Registry() }
            for (bundle in registry.bundles) {
                bundled.put(JSONObject().apply {
                    put("name", bundle.name)
                    put("version", bundle.version)
                })
            }
            val obj = JSONObject().apply {
                put("policy", "blacklist")
                put("note", "未列入黑名单的合法包默认可下载并解包，执行时经只读桥注入")
                put("blocked", blocked)
                put("bundled", bundled)
            }
            return AgentToolOutcome(content = obj.toString(2))
        }
        // Resolution runs on the IO dispatcher with its exceptions captured as a Result, so the
        // fold below handles them after returning to the caller's context.
        return withContext(Dispatchers.IO) {
            runCatching { npmSourceResolver.resolve(packageName) }
        }.fold(
            onSuccess = { candidate ->
                val obj = JSONObject().apply {
                    put("name", candidate.name)
                    put("version", candidate.version)
                    // These flags are fixed for every successful resolve, and only name, version
                    // and cacheHit come from the candidate.
                    put("allowed", true)
                    put("bundled", false)
                    put("downloaded", true)
                    put("cacheHit", candidate.cacheHit)
                    put("note", "已解包到受信缓存，执行时经只读桥注入")
                }
                AgentToolOutcome(content = obj.toString(2))
            },
            onFailure = { e ->
                AgentToolOutcome(
                    content = e.message ?: "npm 解析失败",
                    isError = true,
                )
            },
        )
    }

    /** 列出官方 catalog 中的插件及其状态（只读）。 */
    suspend fun listCatalog(): AgentToolOutcome {
        // The catalog is fetched only when it is empty, and an already loaded list is used as is
        // without a refresh.
        if (pluginMarketplaceRepository.entries.isEmpty()) {
            pluginMarketplaceRepository.reloadEntries()
                .onFailure {
                    return AgentToolOutcome("catalog 拉取失败: ${it.message}", isError = true)
                }
        }
        val arr = JSONArray()
        // Each entry triggers three repository status checks, the same ones describePackageInfo
        // makes for a single name.
        for (e in pluginMarketplaceRepository.entries) {
            arr.put(JSONObject().apply {
                put("package_name", e.packageName)
                put("display_name", e.displayName)
                put("description", e.description)
                put("loadable", pluginMarketplaceRepository.isEntryUsable(e))
                put("cached", pluginMarketplaceRepository.isCachedApkValid(e))
                put("installed", pluginMarketplaceRepository.isPackageInstalled(e.packageName))
            })
        }
        return AgentToolOutcome(content = arr.toString(2))
    }
}
