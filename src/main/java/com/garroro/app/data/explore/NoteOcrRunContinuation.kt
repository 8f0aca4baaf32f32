/*
 * Runs OCR over a note's screenshots by writing a generated script into a temporary directory
 * unique to each call, dispatching it to the script process and reading back a JSON result file.
 * runNoteOcr first makes sure the OCR plugin is prepared, trying one preparation pass before
 * giving up with plugin_unavailable. Images are sorted by ord and resolved against filesDir, then
 * NoteOcrHelper builds the script and later parses its output. Failures other than cancellation
 * become a missing result, and once inside the try the temporary directory is deleted on every
 * exit.
 */
package com.garroro.app.data.explore

import app.adapter.PluginPreparer
import android.util.Log
import java.io.File
import java.util.Comparator
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

/**
 * OCR 执行段：把图片交给 MLKit OCR 脚本（[NoteOcrHelper] → ScriptProcessClient）执行并解析结果。
 * OCR 插件不可用时返回 plugin_unavailable。
 */
internal object NoteOcrRunContinuation {
    private const val TAG = "NoteOcrRunner"

    suspend fun runNoteOcr(
        images: List<ScreenshotRefs.ImageRef>,
        deps: OcrDependencies,
    ): NoteOcrHelper.Result {
        if (images.isEmpty()) {
            // Empty input returns "ok" with no lines and zero elapsed time, without touching the
            // plugin or the file system.
            return NoteOcrHelper.Result("ok", emptyList(), null, 0L)
        }
        val context = deps.context
        if (!PluginPreparer.isOcrPluginPrepared(context)) {
            // A failed preparation is only logged, and the re-check that follows decides whether
            // OCR can go ahead.
            runCatching { PluginPreparer.prepareCachedPlugins(context, null) }
                .onFailure { Log.w(TAG, "prepareAllDiscoveredCachedApks: ${it.message}") }
            if (!PluginPreparer.isOcrPluginPrepared(context)) {
                Log.w(TAG, "OCR plugin not prepared: org.lormerex.autojspro.plugin.mlkit.ocr")
                return NoteOcrHelper.Result(
                    status = "plugin_unavailable",
                    lines = emptyList(),
                    message = "MLKit OCR 插件不可用（未下载或未缓存）",
                    elapsedMs = 0L,
                )
            }
        }
        // A random UUID gives each call its own directory, so concurrent runs do not overwrite
        // each other's script or result file.
        val forwarded = File(context.filesDir, "scripts/.forwarded/${UUID.randomUUID()}")
        val resultFile = File(forwarded, "note_ocr_result.json")
        return try {
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps that case from counting as a failure.
            if (!forwarded.mkdirs() && !forwarded.isDirectory) {
                return NoteOcrHelper.missingResult("无法创建 .forwarded 目录")
            }
            // Sorting by ord fixes the order the script receives, so refs listed as ord 2, ord 1
            // are passed as 1, 2. Each relative resolvedPath becomes an absolute path under
            // filesDir.
            val inputs = images
                .sortedWith(Comparator { left, right -> left.ord.compareTo(right.ord) })
                .map { ref ->
                    NoteOcrHelper.InputImage(
                        ord = ref.ord,
                        absolutePath = File(context.filesDir, ref.resolvedPath).absolutePath,
                    )
                }
            val scriptFile = File(forwarded, "note_ocr.js")
            scriptFile.writeText(
                NoteOcrHelper.buildScript(
                    images = ArrayList(inputs),
                    outPath = resultFile.absolutePath,
                ),
            )
            // 脚本执行结果以 Result 返回，失败时仍尝试读取结果文件
            val exec = deps.scriptProcessClient.executeForwardedScriptFile(scriptFile.absolutePath, null, null)
            // A dispatch failure is only logged, because the script may still have written the
            // result file.
            exec.onFailure {
                Log.w(TAG, "OCR dispatch failed: ${it.javaClass.simpleName}: ${it.message}")
            }
            val json = if (resultFile.isFile) {
                runCatching { resultFile.readText(Charsets.UTF_8) }.getOrNull()
            } else {
                null
            }
            if (json == null) {
                // The dispatch error message is preferred as the reason, and the missing-file text
                // is used only when dispatch reported none.
                val reason = exec.exceptionOrNull()?.message ?: "结果文件缺失"
                NoteOcrHelper.missingResult("OCR 脚本未产出结果（$reason）")
            } else {
                NoteOcrHelper.parseResult(json).also {
                    Log.i(
                        TAG,
                        "OCR done status=${it.status} lines=${it.lines.size} ms=${it.elapsedMs} exec=${exec.isSuccess}",
                    )
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic handler below does not swallow coroutine
            // cancellation.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "OCR run failed: ${e.javaClass.simpleName}: ${e.message}")
            NoteOcrHelper.missingResult("OCR 执行异常：${e.message}")
        } finally {
            // 临时转发目录用完即删
            runCatching { forwarded.deleteRecursively() }
        }
    }
}
