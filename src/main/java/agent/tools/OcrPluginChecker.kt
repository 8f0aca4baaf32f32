/*
 * Checks whether one fixed marketplace plugin package can be loaded, reloading the catalog first
 * if it is empty, and returns a diagnostic with a next-step hint.
 */
package agent.tools

import com.garroro.app.data.plugin.PluginMarketplaceRepository

class OcrPluginChecker(
    private val pluginMarketplaceRepository: PluginMarketplaceRepository,
) {

    /**
     * diagnose sets only loadable, cached and hint; packageName and inCatalog keep their defaults,
     * and inCatalog stays true because a missing entry fails instead.
     */
    data class MlkitDiag(
        val packageName: String = "org.lormerex.autojspro.plugin.mlkit.ocr",
        val inCatalog: Boolean = true,
        val loadable: Boolean,
        val cached: Boolean,
        val hint: String,
    )

    suspend fun diagnose(): Result<MlkitDiag> {
        // 目录为空时先拉取一次
        if (pluginMarketplaceRepository.getEntries().isEmpty()) {
            // A failed reload ends the diagnosis with that failure; a reload that succeeds without
            // the entry falls through to the lookup failure below.
            pluginMarketplaceRepository.reloadEntries().fold(onSuccess = {}, onFailure = { return Result.failure(it) })
        }
        val entry = pluginMarketplaceRepository.findEntry("org.lormerex.autojspro.plugin.mlkit.ocr")
            ?: return Result.failure(IllegalStateException("catalog 无 MLKit OCR 条目"))
        val loadable = pluginMarketplaceRepository.isEntryUsable(entry)
        /**
         * The hint depends only on loadable, not on whether the cached APK is valid.
         */
        val hint = if (loadable) {
            "可 engine_run 经上游 plugins.load('org.lormerex.autojspro.plugin.mlkit.ocr') 后调用插件 OCR API"
        } else {
            "先 artifact_fetch package_name=org.lormerex.autojspro.plugin.mlkit.ocr，再 plugins.load"
        }
        return Result.success(
            MlkitDiag(
                hint = hint,
                loadable = loadable,
                cached = pluginMarketplaceRepository.isCachedApkValid(entry),
            ),
        )
    }
}
