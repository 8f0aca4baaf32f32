/*
 * Builds the list of .js scripts offered for @-mention, pairing each file's name without its
 * extension with its full file name.
 */
package app.ui.screen

import com.garroro.app.domain.model.ScriptJsMentionItem
import java.util.Locale

/** 列出可被 `@` 引用的 .js 脚本，按文件名排序。 */
internal class BuildMentionJsListCoroutine(private val viewModel: MainViewModel) {
    /**
     * The sort lowercases with the device's default locale, so "b.js" and "A.js" come out as A.js
     * then b.js.
     */
    suspend fun run(): List<ScriptJsMentionItem> =
        viewModel.fileRepository.listJavaScriptFilesUnderScriptsRoot().map { file ->
            ScriptJsMentionItem(
                baseNameForMention = file.nameWithoutExtension,
                displayFileName = file.name
            )
        }.sortedBy { it.displayFileName.lowercase(Locale.getDefault()) }
}
