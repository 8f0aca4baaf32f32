/*
 * Imports an AI-generated script into the explore-map store and reports the outcome in a short
 * toast.
 */
package app.ui.screen

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

class SaveSnippetToExploreContinuation(
    val viewModel: AiChatViewModel,
    val sourceKey: String,
    val title: String,
    val description: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The stored file name is "ai-" + title + ".js", so the title "sort" gives "ai-sort.js".
        // The current wall-clock time is passed as the timestamp.
        val result1 = viewModel.scriptAssetStore
                .importScript(
                        this.sourceKey,
                        "ai-" + this.title + ".js",
                        "AI 生成脚本",
                        this.description,
                        null,
                        "AI_GENERATED",
                        System.currentTimeMillis()
                )

        // A failed import becomes a message that carries the throwable's message text; it is not
        // rethrown.
        val msg = result1.fold(
                onSuccess = { importResult ->
                    when (importResult.outcome.ordinal) {
                        0 -> "已存入探索地图：" + importResult.name
                        1 -> "已更新脚本快照：" + importResult.name + "（旧验证转 STALE）"
                        2 -> "探索地图已有相同脚本：" + importResult.name
                        else -> throw NoWhenBranchMatchedException()
                    }
                },
                onFailure = { throwable -> "存入失败：" + throwable.message }
        )

        Toast.makeText(viewModel.appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
