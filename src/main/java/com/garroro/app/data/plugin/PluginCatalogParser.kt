/*
 * Turns mirror catalog JSON text into validated OfficialPluginEntry objects plus readable
 * warnings. parseCatalog deserializes with Gson into private all-nullable DTOs and rejects the
 * whole catalog for blank text, malformed JSON, a non-https base URL or an empty plugin list. It
 * then checks items one at a time, skipping bad ones with a warning that names their index. If no
 * item survives, the failure message carries every warning.
 */
package com.garroro.app.data.plugin

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

/**
 * 镜像插件目录 JSON 解析器。
 *
 * 校验规则：
 * - 顶层必须含 `baseUrl`（https）+ 非空 `plugins` 数组
 * - 每个 item：`packageName` 非空、`file` 非空且不含 `/`、`..` 与 `://`、`sha256` 非空
 * - 最终 URL = `baseUrl`（去掉末尾 `/`）+ "/" + `file`
 */
object PluginCatalogParser {

    /**
     * One Gson instance is shared by every parseCatalog call.
     */
    private val gson = Gson()

    /** gson 反序列化用 DTO（仅本文件内可见）。
     * 字段类型走基础类型：`toolbarCapable`/`systemInstall` 为可空 Boolean，null 视为 false。
     * `sizeBytes` 为可空 Long（缺省 null）。
     */
    private data class PluginCatalogFileDto(
        @SerializedName("baseUrl") val baseUrl: String?,
        @SerializedName("plugins") val plugins: List<PluginCatalogItemDto?>?,
    )

    /**
     * Every field is nullable because Gson can leave absent keys null regardless of Kotlin types,
     * so each value is checked or defaulted explicitly below.
     */
    private data class PluginCatalogItemDto(
        @SerializedName("packageName") val packageName: String?,
        @SerializedName("displayName") val displayName: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("versionLabel") val versionLabel: String?,
        @SerializedName("file") val file: String?,
        @SerializedName("sha256") val sha256: String?,
        @SerializedName("sizeBytes") val sizeBytes: Long?,
        @SerializedName("proDocSource") val proDocSource: String?,
        @SerializedName("loadableNote") val loadableNote: String?,
        @SerializedName("toolbarCapable") val toolbarCapable: Boolean?,
        @SerializedName("systemInstall") val systemInstall: Boolean?,
        @SerializedName("versionCode") val versionCode: Int?,
    )

    /**
     * Only built on success, so entries is never empty; warnings lists skipped items and may be
     * empty.
     */
    data class PluginCatalogParseResult(
        @JvmField
        val entries: ArrayList<OfficialPluginEntry>,
        @JvmField
        val warnings: ArrayList<String>,
    )

    /** 解析镜像目录 JSON 文本。非法目录（缺 baseUrl/plugins）→ failure；单条不合法仅跳过并收集 warnings。 */
    @JvmStatic
    @JvmName("parseCatalog")
    fun parseCatalog(text: String): Result<PluginCatalogParseResult> {
        if (text.isBlank()) return Result.failure(IllegalArgumentException("目录内容为空"))
        val file = try {
            gson.fromJson(text, PluginCatalogFileDto::class.java)
        } catch (e: JsonSyntaxException) {
            return Result.failure(IllegalArgumentException("目录不是合法 JSON：${e.message}"))
        }
        val baseUrlRaw = file.baseUrl?.trim()?.toString()
        if (baseUrlRaw.isNullOrBlank() || !baseUrlRaw.startsWith("https://")) {
            return Result.failure(IllegalArgumentException("目录缺少有效的 https baseUrl"))
        }
        // A base ending in "/dl//" becomes ".../dl", so file "a.apk" yields ".../dl/a.apk" with
        // exactly one separator.
        val baseUrl = baseUrlRaw.trimEnd('/')
        val itemsRaw = file.plugins
        if (itemsRaw.isNullOrEmpty()) {
            return Result.failure(IllegalArgumentException("目录 plugins 列表为空"))
        }

        val entries = ArrayList<OfficialPluginEntry>()
        val warnings = ArrayList<String>()
        // idx counts null items too, so warnings point at the position in the JSON array.
        for ((idx, it) in itemsRaw.withIndex()) {
            if (it == null) {
                warnings += "第 $idx 条为 null，已跳过"; continue
            }
            val pkg = it.packageName?.trim()?.toString().orEmpty()
            val rawFile = it.file?.trim()?.toString().orEmpty()
            val sha = it.sha256?.trim()?.toString().orEmpty()
            // Each check returns null from run on the first failure, so every rejection produces
            // the same generic warning without its specific reason.
            val entry = run {
                if (pkg.isEmpty() || rawFile.isEmpty()) return@run null
                // Keeps file a bare name beneath baseUrl, so it cannot climb out of that directory
                // or be a URL of its own.
                if ('/' in rawFile || ".." in rawFile || "://" in rawFile) return@run null
                if (sha.isEmpty()) return@run null
                // displayName falls back to the package name when blank. Text fields are defaulted
                // to empty without trimming, and loadableNote, sizeBytes and versionCode stay null
                // when absent.
                OfficialPluginEntry(
                    packageName = pkg,
                    displayName = it.displayName?.trim()?.toString().orEmpty().ifEmpty { pkg },
                    description = it.description.orEmpty(),
                    versionLabel = it.versionLabel.orEmpty(),
                    directApkUrl = "$baseUrl/$rawFile",
                    sha256 = sha,
                    proDocSource = it.proDocSource.orEmpty(),
                    loadableNote = it.loadableNote,
                    sizeBytes = it.sizeBytes,
                    toolbarCapable = it.toolbarCapable ?: false,
                    systemInstall = it.systemInstall ?: false,
                    versionCode = it.versionCode,
                )
            }
            if (entry == null) {
                // Uses the untrimmed packageName, which is empty when missing.
                warnings += "第 $idx 条（packageName=${it.packageName.orEmpty()}）校验失败，已跳过"
            } else {
                entries += entry
            }
        }
        // A catalog in which every item fails is a failure as a whole, with all warnings joined by
        // "；".
        if (entries.isEmpty()) {
            return Result.failure(
                IllegalArgumentException("目录所有条目均校验失败：${warnings.joinToString("；")}"),
            )
        }
        return Result.success(PluginCatalogParseResult(entries, warnings))
    }
}
