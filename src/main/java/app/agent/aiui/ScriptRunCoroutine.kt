/*
 * Runs a confirmed script text as a temporary .js file in a fresh UUID subdirectory under
 * scripts/.forwarded, waits up to 120 seconds for the script process, and maps the outcome to a
 * ScriptRunResult. Every return path first reports a final RunStatus to the reporter; cancellation
 * reports STOPPED and is rethrown. The subdirectory is deleted in finally whatever the outcome.
 */
package app.agent.aiui

import app.agent.aiui.ScriptRunner.ScriptRunResult
import app.runcontrol.RunHandle
import app.runcontrol.RunStatus
import java.io.File
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * 用户确认后在 `.forwarded` 下执行脚本文本。
 *
 * 脚本文件使用 **UUID 子目录** + 传入的展示名作为 basename；
 * 运行结束后无论成败均 **删除整个 UUID 子目录**。
 */
internal suspend fun ScriptRunner.runConfirmedScript(
    reporter: RunHandle,
    scriptName: String,
    scriptSource: String,
): ScriptRunResult {
    val forwardedDir = File(context.filesDir, "scripts/.forwarded")
    val uniqueForwardDir = File(forwardedDir, UUID.randomUUID().toString())
    try {
        // mkdirs also returns false when the directory already exists, so isDirectory decides the
        // failure.
        if (!uniqueForwardDir.mkdirs() && !uniqueForwardDir.isDirectory) {
            reporter.finish(RunStatus.FAILED, "目录创建失败")
            return ScriptRunResult.Rejected("无法创建 .forwarded 执行目录")
        }
        // Keeps only the last segment after '/' or '\\', e.g. "a/b\\c" gives "c", so the file
        // stays inside the UUID directory.
        val base = scriptName.substringAfterLast('/').substringAfterLast('\\')
        // A blank name or one containing ".." falls back to "ai_run".
        val safeBase = base.takeUnless { it.isBlank() || ".." in it } ?: "ai_run"
        val scriptFile = File(uniqueForwardDir, "$safeBase.js")
        scriptFile.writeText(scriptSource)

        // 超时返回 null；脚本进程自身以 Result 报告成败
        val exec =
            runWithTimeout(120_000L) {
                scriptProcessClient.executeForwardedScriptFile(
                    scriptFile.absolutePath,
                    null,
                    null,
                )
            }
        if (exec == null) {
            // After a timeout the script may still be running, so it is stopped explicitly.
            runtimeFacade.stop()
            reporter.finish(RunStatus.FAILED, "实跑超时")
            return ScriptRunResult.Rejected(
                "实跑超时（120 秒），已自动停止脚本。",
            )
        }
        if (exec.isSuccess) {
            val out = exec.getOrThrow()
            reporter.finish(RunStatus.SUCCESS, "实跑完成")
            return ScriptRunResult.Done(
                if (out.isBlank()) "（无控制台输出）" else out,
            )
        }
        // A failed Result always carries its exception, so this never throws.
        val err = exec.exceptionOrNull()!!
        reporter.finish(RunStatus.FAILED, err.message ?: "执行失败")
        return ScriptRunResult.Rejected("实跑失败：${buildErrorMessage(err)}")
    } catch (e: CancellationException) {
        reporter.finish(RunStatus.STOPPED, "已停止")
        throw e
    } catch (e: Exception) {
        reporter.finish(RunStatus.FAILED, e.message ?: "执行异常")
        return ScriptRunResult.Rejected("实跑异常：${e.message}")
    } finally {
        // runCatching keeps a deletion error from replacing the returned result or the thrown
        // exception.
        runCatching { uniqueForwardDir.deleteRecursively() }
    }
}
