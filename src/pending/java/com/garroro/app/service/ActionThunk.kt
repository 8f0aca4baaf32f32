/*
 * A single Function0 serves nine click actions, chosen by id, and each branch casts first and
 * second to the types it expects. A pair that does not match its id fails with ClassCastException
 * when invoked, not when constructed. Only branch 4 returns a real value; every other branch
 * returns Unit.
 */
package com.garroro.app.service

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.scrollstep.internal.CaptureResultHandler2
import app.scrollstep.internal.CropOverlay
import app.scrollstep.internal.ScreenCapture
import app.sequence.NoteSequenceExporter
import app.sequence.SequenceIrCodec
import app.sequence.StepTemplate
import app.ui.screen.DeviceGroup
import app.ui.screen.DeviceMgmtDevice
import app.ui.screen.EditorViewModel
import app.ui.screen.WorkspaceScheduleTask
import com.garroro.app.data.explore.UiObserveHelper
import com.garroro.app.service.toolbar.ScriptSource2
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.global.Global

/**
 * 多处 onClick 共用的 thunk：按 [id] 分派，[first]/[second] 为各分支在构造时捕获的两个参数。
 */
@Suppress("LOCAL_VARIABLE_EVALUATION_ORDER", "USELESS_CAST")
class ActionThunk(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val id: Int,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (id) {
            // The template is looked up again by id, so a template deleted since the click shows a
            // toast instead of being deployed.
            0 -> {
                val quickFill = first as FloatingToolbarController
                val template = second as StepTemplate
                val stateHolder2 = quickFill.stateHolder
                val selfRef = stateHolder2.service
                val svc = selfRef
                val store = svc.templateStore()
                val tpl = store.findById(template.id)
                if (tpl == null) {
                    Toast.makeText(svc, "模板不存在（可能已被删除）", Toast.LENGTH_SHORT).show()
                } else {
                    val sequenceDeployService = svc.sequenceDeployService
                    val exporterService = sequenceDeployService
                    val result = runCatching {
                        // Only IR that parses is re-serialized and submitted. A null parse becomes
                        // a failure that carries a message the user can read.
                        val ir = SequenceIrCodec.parse(tpl.irJson)
                            ?: throw IllegalArgumentException("模板内容已损坏或版本不兼容")
                        val source = ScriptSource2.Sequence(
                            createdAtMs = System.currentTimeMillis(),
                            irJson = SequenceIrCodec.toJson2(ir),
                            title = ir.title,
                            invocationId = "template",
                        )
                        val fillService = exporterService.scriptInbox
                        val accepted = fillService.submit(source)
                        // A rejected submission is turned into an exception, so it reaches the
                        // same failure toast as a parse error.
                        if (!accepted) throw IllegalArgumentException("投放写入失败（负载非法或超限）")
                        // This is the success value, and its title and step count fill in the
                        // success toast.
                        NoteSequenceExporter.DeployedSequence(ir.title, ir.stepCount, "template")
                    }
                    result.onSuccess<NoteSequenceExporter.DeployedSequence> { info ->
                        Toast.makeText(svc, "已投放：${info.title}（${info.stepCount} 步），按启动回放", Toast.LENGTH_SHORT).show()
                    }
                    // When the exception has no message, the toast falls back to a fixed text.
                    val errName = result.exceptionOrNull()
                    if (errName != null) {
                        val msg = errName.message
                        val text = msg ?: "未知错误"
                        Toast.makeText(svc, "投放模板失败：$text", Toast.LENGTH_SHORT).show()
                    }
                }
                // This runs after either toast and after the missing-template case, so the panel
                // closes whatever the outcome.
                quickFill.hideSettingsPanel()
            }
            1 -> {
                val close = first as Function0<Any>
                val picking = second as MutableState<Boolean>
                // picking is set before close is called, so the flag is already true while close
                // runs.
                picking.value = true
                close.invoke()
            }
            2 -> {
                val onToggle = first as (DeviceMgmtDevice) -> Unit
                val dev = second as DeviceMgmtDevice
                onToggle.invoke(dev)
            }
            3 -> {
                val g = first as DeviceGroup
                val selected = second as MutableState<String>
                val current = selected.value
                // Clicking the group that is already selected clears the selection to an empty id.
                // Clicking any other group selects it.
                val newId = if (current == g.id) "" else g.id
                selected.value = newId
            }
            // This is the only branch that returns the callee's result instead of Unit.
            4 -> return Global.G(first as ScriptRuntime, second as Array<Any?>)
            5 -> {
                val ctx = first as Context
                val overlay = second as CropOverlay
                // Any exception from starting the capture resets the overlay's capturing flag,
                // calls its onFailure callback if one is set, and shows a long toast.
                runCatching {
                    ScreenCapture.captureScreenshot(CaptureResultHandler2(ctx, 0, overlay), ctx)
                }.onFailure { e ->
                    overlay.capturing = false
                    overlay.onFailure?.invoke()
                    Toast.makeText(ctx, "截图失败：${e.message}", Toast.LENGTH_LONG).show()
                }
            }
            6 -> {
                // Branches 6 and 7 each pass one string field of the captured object to the
                // captured callback.
                val trigger = first as Function1<String, Unit>
                val task = second as WorkspaceScheduleTask
                val taskId = task.id
                trigger.invoke(taskId)
            }
            7 -> {
                val observe = first as Function1<String, Unit>
                val bid = second as UiObserveHelper.PackageHit
                val packageName = bid.packageName
                observe.invoke(packageName)
            }
            else -> {
                // Every id outside 0–7 lands here. save runs first, then launch, then
                // hideProgress, so an exception thrown in launch skips hideProgress.
                val viewModel = first as EditorViewModel
                val launch = second as Function0<Any>
                viewModel.save()
                launch.invoke()
                viewModel.hideProgress()
            }
        }
        return Unit
    }
}
