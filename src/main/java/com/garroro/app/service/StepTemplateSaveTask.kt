/*
 * Runs as a toolbar action: mode 0 saves the recorded actions as a step template, and any other
 * mode resets the toolbar launch target. Saving builds a recording from the actions, then
 * validates and encodes it. It merges the result into the template store's flow and persists the
 * whole list as JSON in shared preferences. Each outcome is reported with a toast, and every path
 * through mode 0 ends by stopping the toolbar.
 */
package com.garroro.app.service

import android.content.Context
import android.widget.Toast
import com.garroro.app.service.toolbar.ScriptSource2
import app.sequence.ExploreSchemaCodec
import app.sequence.StepTemplate
import app.sequence.StepTemplateStore
import template.TemplatePayloadCodec
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

internal class StepTemplateSaveTask(
    private val owner: FloatingToolbarController,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val actions = FloatingBallState.actionsStateFlow.value
                if (actions.isEmpty()) {
                    Toast.makeText(owner.stateHolder.service, "没有可保存的步骤", Toast.LENGTH_SHORT).show()
                    owner.stop()
                    return
                }
                // The template takes the first non-blank package name found among the actions; if
                // there is none, the save is refused.
                val packageName = actions.firstNotNullOfOrNull { action ->
                    action.packageName?.takeIf { it.isNotBlank() }
                }
                if (packageName == null) {
                    Toast.makeText(
                        owner.stateHolder.service,
                        "录制步骤缺少包名，暂不能保存为模板（模板按单应用投放）",
                        Toast.LENGTH_SHORT,
                    ).show()
                    owner.stop()
                    return
                }
                // The generated name is a prefix plus an MM-dd HH:mm stamp, which stays well under
                // the 24-character limit checked below.
                val name = "模板 " + SimpleDateFormat("MM-dd HH:mm", Locale.ROOT).format(Date())
                val recording = ExploreSchemaCodec.createRecording(
                    actions = actions,
                    title = name,
                    packageName = packageName,
                )
                val store = owner.stateHolder.service.stepTemplateStore()
                val templates = store.templateFlow
                // A failed require aborts before the flow and preferences are updated, and its
                // message becomes the failure toast.
                val result = runCatching {
                    val trimmedName = name.trim()
                    require(trimmedName.isNotEmpty()) { "模板名不能为空" }
                    require(trimmedName.length <= 24) { "模板名不能超过 24 字" }
                    val sequence = recording.copy(title = trimmedName)
                    require(TemplatePayloadCodec.canEncode(sequence)) { "当前步骤无法保存为模板（含不支持的步骤或参数）" }
                    val payload = TemplatePayloadCodec.encode(sequence)
                    // 同名模板沿用原 id 覆盖，否则新增
                    val existing = templates.value.firstOrNull { it.name == trimmedName }
                    // Overwriting never counts against the cap: with 20 templates a new name
                    // fails, but a name that is already stored still saves.
                    require(existing != null || templates.value.size < 20) { "模板已达上限 20 个，请先删除旧模板" }
                    val template = StepTemplate(
                        existing?.id ?: UUID.randomUUID().toString(),
                        trimmedName,
                        payload,
                        sequence.stepCount,
                        System.currentTimeMillis(),
                    )
                    // Drops the old entry with the same id, then sorts newest first by createdAt.
                    val updated = (listOf(template) + templates.value.filter { it.id != template.id })
                        .sortedWith(compareByDescending { it.createdAt })
                    templates.value = updated
                    // The full sorted list is saved, not just the new template, so preferences
                    // mirror the flow.
                    store.context.getSharedPreferences("zhiliu_user_preferences", Context.MODE_PRIVATE).edit()
                        .putString("clicker_step_templates", StepTemplateStore.jsonParser.toJson(updated)).apply()
                    template
                }
                result.onSuccess { template ->
                    Toast.makeText(owner.stateHolder.service, "已存为模板：${template.name}（${template.stepCount} 步）", Toast.LENGTH_SHORT).show()
                }.onFailure { error ->
                    Toast.makeText(owner.stateHolder.service, "保存模板失败：${error.message ?: "未知错误"}", Toast.LENGTH_SHORT).show()
                }
                owner.stop()
            }
            else -> {
                // Other modes only reset the launch target and show a toast; they do not stop the
                // toolbar.
                owner.stateHolder.service.toolbarLaunchTargetStore.saveLaunchTarget(ScriptSource2.NoSource)
                Toast.makeText(owner.stateHolder.service, "已恢复默认启动目标：点击器", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
