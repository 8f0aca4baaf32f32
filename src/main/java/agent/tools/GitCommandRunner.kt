/*
 * Exposes three git workspace operations as tool calls that take a JSON argument string and a
 * scope. Each method parses the arguments, reads its fields with defaults, hands them to one
 * GitWorkspaceManager call, and folds the returned Result into a ToolResult whose boolean is true
 * on error. Bad JSON and failed operations do not throw out of these methods; they become error
 * results, with exception text shortened by describeError.
 */
package agent.tools

import app.git.GitWorkspaceManager
import org.json.JSONObject

class GitCommandRunner(
    private val gitWorkspaceManager: GitWorkspaceManager,
) {

    /**
     * Walks the cause chain from this throwable, rendering each link as class name and message
     * joined by arrows, and keeps the first 300 characters; if any link is a NoSuchMethodError, a
     * fixed runtime-incompatibility message is returned instead of the chain.
     */
    private fun Throwable.describeError(): String {
        val msg = buildList {
            generateSequence(this@describeError) { it.cause }
                .forEach { add("${it.javaClass.simpleName}: ${it.message}") }
        }.joinToString(" → ")

        if (generateSequence<Throwable>(
                this
            ) { it.cause }.any { it is NoSuchMethodError }
        ) {

            return "内置 Git 与当前 Android 运行时不兼容（已改用 Java 8 线 JGit）。请更新应用后重试。"
        }

        return msg.take(300)
    }

    suspend fun checkpoint(
        arguments: String,
        scope: String,
    ): ToolResult {
        // getOrElse is inline, so the return inside its lambda exits the whole method with an
        // error result when the text is not valid JSON.
        val parsedArgs = runCatching {
            JSONObject(arguments)
        }.getOrElse { return ToolResult("arguments 不是合法 JSON", true) }

        val info = parsedArgs.optString("message", "AI checkpoint")
        val result = gitWorkspaceManager.checkpointAll(scope, info)

        // An empty list means nothing changed and is still reported as success; otherwise there is
        // one line per created commit.
        return result.fold(
            onSuccess = { items ->
                if (items.isEmpty()) ToolResult("无文件变更，未创建新 commit。", false)
                else ToolResult(items.joinToString("\n") { "[${it.scope}] commit ${it.shortId}: ${it.message}" }, false)
            },
            onFailure = { e -> ToolResult("git_checkpoint 失败: ${e.describeError()}", true) },
        )
    }

    suspend fun log(
        arguments: String,
        scope: String,
    ): ToolResult {
        val parsedArgs = runCatching {
            JSONObject(arguments)
        }.getOrElse { return ToolResult("arguments 不是合法 JSON", true) }

        // limit defaults to 15 and is clamped to 1..50, so 0 becomes 1 and 200 becomes 50.
        val parsedNumber = 15.let { parsedArgs.optInt("limit", it) }
        val limit = parsedNumber.coerceIn(
            1, 50
        )

        val result = gitWorkspaceManager.loadLogEntry(limit, scope)

        return result.fold(
            onSuccess = { items ->
                if (items.isEmpty()) {
                    ToolResult("（尚无 commit）", false)
                } else {
                    ToolResult(items.joinToString("\n") { "[${it.scope}] commit ${it.shortId}: ${it.message}" }, false)
                }
            },
            onFailure = { e -> ToolResult("git_log 失败: ${e.describeError()}", true) },
        )
    }

    suspend fun revert(
        arguments: String,
        scope: String,
    ): ToolResult {
        val parsedArgs = runCatching {
            JSONObject(arguments)
        }.getOrElse { return ToolResult("arguments 不是合法 JSON", true) }

        // optString yields an empty string when the key is absent, so the blank check also rejects
        // a missing commit_id.
        val commitId = parsedArgs.optString("commit_id")

        if (commitId.isBlank()) {

            return ToolResult("缺少 commit_id", true)
        }

        val resolvedInfo = "Revert to " + commitId
        val info = parsedArgs.optString("message", resolvedInfo)
        val result = gitWorkspaceManager.loadCommitWithFallback(scope, commitId, info)

        return result.fold(
            onSuccess = {
                val strpara = "已回退 [" + it.scope
                val strpara1 = strpara + "] 并记录新 commit "
                val strpara2 = strpara1 + it.shortId

                val strpara3 = strpara2 + ": "
                val strpara4 = strpara3 + it.message

                ToolResult(strpara4, false)
            },
            onFailure = { e -> ToolResult("git_revert 失败: ${e.describeError()}", true) },
        )
    }

}
