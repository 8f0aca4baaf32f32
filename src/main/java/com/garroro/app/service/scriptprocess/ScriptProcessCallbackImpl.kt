/*
 * Receives IPC callbacks from the script process and passes them to main-process components:
 * console batches and clears go to ConsoleBridge, and execution start and finish become posts and
 * events on the main handler.
 */
package com.garroro.app.service.scriptprocess

import android.util.Log
import app.overlay.IdleSettleRunnable
import app.overlay.MainHandlerHolder
import app.runtime2.ConsoleBridge

class ScriptProcessCallbackImpl : IScriptProcessCallback.Stub() {
    override fun onConsoleLines(
        ids: LongArray?,
        times: LongArray?,
        levels: IntArray?,
        tags: Array<String>?,
        messages: Array<String?>?,
    ) {
        // The whole batch is dropped when ids is empty or times, levels or tags is null, while
        // messages may be null.
        if (ids != null && ids.isNotEmpty() && times != null && levels != null && tags != null) {
            ConsoleBridge.acceptExternalLines(ids, times, levels, tags, messages)
        }
    }

    override fun onConsoleCleared() {
        ConsoleBridge.clearChannel.tryEmit(Unit)
    }

    override fun onExecutionStarted(requestId: String, script: String?) {
        Log.i("RunPipeline", "ipcCallbackStarted process=main requestId=$requestId script=$script")
        MainHandlerHolder.handler.post(IdleSettleRunnable(1))
    }

    override fun onExecutionFinished(requestId: String, success: Boolean, output: String?) {
        val text = output.orEmpty()
        // Matches only at the start of the output, so "onStartCount=3|sawUi=true" gives 3, and a
        // missing prefix logs -1.
        val onStartCount = Regex("^onStartCount=(\\d+)\\|")
            .find(text)
            ?.groupValues
            ?.get(1)
            ?.toIntOrNull()
        Log.i(
            "RunPipeline",
            "ipcCallbackFinished process=main requestId=$requestId success=$success onStartCount=${onStartCount ?: -1}",
        )
        // Unlike onStartCount, sawUi is searched anywhere in the output, and an absent value
        // counts as false and sends "ipcFinished".
        val sawUi = Regex("sawUi=(true|false)")
            .find(text)
            ?.groupValues
            ?.get(1)
            ?.let { it == "true" }
            ?: false
        MainHandlerHolder.notifyEvent(if (sawUi) "ipcFinishedSawUi" else "ipcFinished")
    }
}
