package com.garroro.app.data.explore

import com.garroro.app.service.scriptprocess.ScriptProcessClient
import app.di.InjectedApplication
import app.adapter.ApiFunctionMapper

/** OCR 执行所需的依赖：应用上下文与脚本进程客户端。 */
class OcrDependencies(
    val context: InjectedApplication,
    val scriptProcessClient: ScriptProcessClient,
) {
    /** OCR outcome of a note: [lines] are the recognised texts in image order, each tagged "[图N]". */
    data class OcrRun(val status: String, val lines: List<String>, val message: String?, val elapsedMs: Long)

    /** Runs the OCR script over [imageRefs] in the script process (see [NoteOcrRunContinuation]). */
    suspend fun run(imageRefs: List<ScreenshotRefs.ImageRef>): OcrRun {
        val result = NoteOcrRunContinuation.runNoteOcr(imageRefs, this)
        return OcrRun(result.status, result.lines.map(ApiFunctionMapper(3) as (ScreenshotRefs.OcrLine) -> String), result.message, result.elapsedMs)
    }
}
