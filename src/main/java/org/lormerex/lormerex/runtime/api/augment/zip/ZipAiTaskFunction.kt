/*
 * Runs one of two actions, chosen by the integer given at construction: 0 hands an unpack result
 * to ZipNativeObject, and any other value starts an AI chat script run through the view model's
 * run director.
 */
package org.lormerex.lormerex.runtime.api.augment.zip

import androidx.lifecycle.viewModelScope

import callbacks.StopHandler
import kotlin.jvm.functions.Function2
import app.runcontrol.RunType
import app.ui.screen.AiChatViewModel
import app.ui.screen.RunScriptSnippetContinuation

import unpack.Unpacker

import kotlinx.coroutines.launch

/**
 * Two-argument callback; [zipSeg1] selects the action performed on [zipSeg0].
 */
class ZipAiTaskFunction(seg0: Any?, @JvmField val zipSeg1: Int) : (Any?, Any?) -> Any? {
    @JvmField val zipSeg0: Any? = seg0
    override fun invoke(a: Any?, b: Any?): Any? {
        return when (zipSeg1) {
            0 -> ZipNativeObject.handleUnpackResult(zipSeg0 as ZipNativeObject, a, b as Unpacker.UnpackResult?)
            else -> {
                val code = a as String
                val summary = b as String
                val vm = zipSeg0 as AiChatViewModel
                val runType = RunType.AI_CHAT
                val title = "AI 助手 · $summary"
                val runDirector = vm.runDirector
                // A null handle means no run was started; the view model then gets a message that
                // quotes the director's current title, or a fallback text when that title is null.
                val handle = runDirector.startRun(runType, title, 0)
                if (handle == null) { vm.appendExecutionResult(summary, "已有任务在运行：${runDirector.currentTitle() ?: "未知任务"}，请先停止", true) } else {
                // The stop handler is attached to the handle before the script coroutine is
                // launched on the view model scope.
                handle.setPendingStop(StopHandler(vm, handle, 7))
                vm.viewModelScope.launch { RunScriptSnippetContinuation(vm, summary, code, handle).run() }
                }
                Unit
            }
        }
    }
}
