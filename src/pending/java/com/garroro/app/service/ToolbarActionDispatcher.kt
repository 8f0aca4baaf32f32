/*
 * Dispatches one of several toolbar and screen callbacks by kind, casting target and payload for
 * each kind. Kind 0 loads a stored template into the current recording. It looks the template up
 * again by id, parses its IR, converts every step to a user action, replaces the recorded actions
 * and reports the result in a toast. The other kinds forward values to callbacks, start an
 * activity result launcher with a string array, distribute an APK to the selected devices, or set
 * theme mode 1.
 */
package com.garroro.app.service

import android.content.Context
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import model.PendingSelection

import app.sequence.SequenceIrCodec
import sequence.SequenceTemplate
import sequence.StepConverter

import ui.DeviceViewModel
import ui.ListEntry
import ui.ScheduleEntry

class ToolbarActionDispatcher(private val target: Any?, private val payload: Any?, private val kind: Int) : kotlin.jvm.functions.Function0<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val panel = target as FloatingPanelController
                val holder = panel.stateHolder
                val id = (payload as SequenceTemplate).id
                val service = holder.service
                // The template is read again by id instead of using the payload, so a template
                // deleted since the menu was built is reported rather than loaded.
                val template = service.templateStore.get(id)
                if (template == null) {
                    Toast.makeText(service, "模板不存在（可能已被删除）", Toast.LENGTH_SHORT).show()
                } else {
                    // Fails early if the deploy service is not initialized yet.
                    service.sequenceDeployService

                    // Any parse or conversion failure throws inside runCatching before the
                    // recording is touched, so a failed load writes nothing.
                    val result = kotlin.runCatching {
                        val ir = SequenceIrCodec.parse(template.irJson)
                            ?: throw IllegalArgumentException("模板内容已损坏或版本不兼容")

                        // One step that cannot be converted aborts the whole load; a null at index
                        // 2 is reported as step 3.
                        val actions = ir.steps.mapIndexed { index, step ->
                            StepConverter.toUserAction(step)
                                ?: throw IllegalArgumentException(
                                    "模板第${index + 1}步为脚本步骤，无法加载为录制步骤",
                                )
                        }
                        // The existing recording is replaced, not appended to.
                        RecordingSessionState.recordedActions.value = actions.toList()
                        actions.size
                    }
                    // Panels are refreshed so they show the newly loaded steps.
                    result.onSuccess { count ->
                        service.refreshPanels()
                        Toast.makeText(
                            service,
                            "已加载模板：${template.name}（${count} 步，替换当前录制）",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }

                    result.onFailure { error ->
                        val message = error.message ?: "未知错误"
                        Toast.makeText(service, "加载模板失败：$message", Toast.LENGTH_SHORT).show()
                    }
                }

                // The action panel is hidden on every path, including a missing template or a
                // failed load.
                panel.hideActionPanel()
            }

            1 -> {
                // A null callback makes this kind do nothing.
                val callback = target as ((String) -> Unit)?
                callback?.invoke(payload as String)
            }

            2 -> {
                val visible = payload as MutableState<Boolean>
                // The flag is cleared before the action runs, so the dialog hides even if the
                // action throws.
                visible.value = false
                val action = target as () -> Unit
                action.invoke()
            }

            3 -> {
                val callback = target as (ListEntry) -> Unit
                callback.invoke(payload as ListEntry)
            }

            4 -> {
                val callback = target as (PendingSelection) -> Unit
                callback.invoke(payload as PendingSelection)
            }

            5 -> {
                val editing = (payload as MutableState<ScheduleEntry?>).value
                val callback = target as (ScheduleEntry?, String?) -> Unit
                // Passes the entry being edited, which may be null, together with a fixed time
                // string.
                callback.invoke(editing, "今天 09:30")
            }

            6 -> {
                val launcher = target as ActivityResultLauncher<Array<String>>
                launcher.launch(payload as Array<String>)
            }

            7 -> {
                val showDialog = payload as MutableState<Boolean>
                // The dialog closes before the device count is checked, so it closes in both
                // branches.
                showDialog.value = false
                val viewModel = target as DeviceViewModel
                val state = viewModel.uiState.value
                val deviceCount = state.selectedDevices.size
                // With no selected devices nothing is distributed, and an error is shown instead.
                if (deviceCount == 0) {
                    viewModel.showError("请选择设备")
                } else {
                    viewModel.distributeApk()
                    viewModel.showMessage("APK正在分发到 $deviceCount 台设备")
                }
            }

            else -> {
                (payload as MutableIntState).intValue = 1
                val context = target as Context
                context.applicationContext.getSharedPreferences("appearance_prefs", 0)
                    .edit().putInt("theme_mode", 1).apply()
            }
        }
        // Every kind returns Unit, which this Function0 needs as its value.
        return Unit
    }
}
