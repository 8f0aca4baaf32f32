/*
 * Keeps the toolbar launch target as a StateFlow backed by one JSON string in shared preferences.
 * The flow is seeded from storage once, when the store is built. After that, saveLaunchTarget
 * checks the target, updates the flow and then writes the wire form. Each target subtype maps to a
 * wire type tag and its own subset of LaunchTargetWire fields, and loadCurrent reverses that
 * mapping.
 */
package com.garroro.app.service.toolbar

import android.content.Context
import app.di.InjectedApplication
import app.sequence.SequenceIrCodec
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 工具栏启动目标的持久化（JSON 经 [ToolbarWireCodec.gson] 编解码）。
 *
 * 未知 type，或已知 type 缺关键字段（脚本路径空 / 非 .js 后缀 / AI 正文空或超 4096 / 非法 IR JSON /
 * 探索字段不全），一律落 [ScriptSource2.NoSource]（按钮灰，绝不占坑）；script_file 的 displayName
 * 缺省取 path 尾段。
 *
 * 读仅在构造时一次。
 */
class LaunchTargetStore(private val context: InjectedApplication) {
    /**
     * This initializer runs during construction, so storage is read only here. In this class, only
     * saveLaunchTarget changes the value afterwards.
     */
    private val _mutableTarget = MutableStateFlow<ScriptSource2>(loadCurrent())
    val target: StateFlow<ScriptSource2> = _mutableTarget.asStateFlow()

    /** @return 目标字段非法时为 false，此时既不更新也不写入 */
    fun saveLaunchTarget(target: ScriptSource2): Boolean {
        // These checks parallel those in loadCurrent, so a target rejected here would also load as
        // NoSource. For example, AI text of 4097 characters, a path ending in .txt, or a sequence
        // whose IR fails to parse are all rejected.
        val valid = when (target) {
            // NoSource 表示显式清除=灰
            ScriptSource2.NoSource -> true
            is ScriptSource2.ExploreSequence ->
                target.sequenceId.isNotBlank() && target.sequenceTitle.isNotBlank()
            is ScriptSource2.AiScript ->
                target.scriptText.isNotBlank() && target.scriptText.length <= 4096
            is ScriptSource2.ScriptFile2 ->
                target.absolutePath.isNotBlank() && target.absolutePath.trim().endsWith(".js", ignoreCase = true)
            is ScriptSource2.Sequence ->
                target.title.isNotBlank() && SequenceIrCodec.parse(target.irJson) != null
        }
        // A rejected target leaves both the flow value and the stored JSON untouched.
        if (!valid) return false
        _mutableTarget.value = target
        val editor = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit()
        val wire = when (target) {
            // Clearing is stored as an explicit none tag, which loadCurrent maps back to NoSource
            // through its else branch.
            ScriptSource2.NoSource -> ToolbarWireCodec.LaunchTargetWire(type = "none")
            is ScriptSource2.ExploreSequence -> ToolbarWireCodec.LaunchTargetWire(
                type = "explore_sequence",
                exploreSequenceId = target.sequenceId,
                exploreSequenceTitle = target.sequenceTitle,
                exploreNoteId = target.noteId,
                exploreNoteTitle = target.noteTitle,
                exploreVersionLabel = target.versionLabel,
                addedAt = target.deployedAt,
            )
            is ScriptSource2.AiScript -> ToolbarWireCodec.LaunchTargetWire(
                type = "ai_script",
                aiScriptText = target.scriptText,
                aiScriptTitle = target.name,
                addedAt = target.deployedAt,
            )
            is ScriptSource2.ScriptFile2 -> ToolbarWireCodec.LaunchTargetWire(
                type = "script_file",
                scriptPath = target.absolutePath,
                scriptDisplayName = target.displayName,
                addedAt = target.deployedAt,
            )
            is ScriptSource2.Sequence -> ToolbarWireCodec.LaunchTargetWire(
                type = "sequence",
                irJson = target.irJson,
                sequenceName = target.title,
                sequenceSource = target.source,
                addedAt = target.deployedAt,
            )
        }
        // apply() commits asynchronously, so the method returns true and the flow already holds
        // the new target before the write reaches disk.
        editor.putString(KEY_LAUNCH_TARGET, ToolbarWireCodec.gson.toJson(wire)).apply()
        return true
    }

    private fun loadCurrent(): ScriptSource2 {
        // A missing key, blank text, unparsable JSON, or an absent or unknown type all produce
        // NoSource rather than an error.
        val raw = context.getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).getString(KEY_LAUNCH_TARGET, null)
        if (raw.isNullOrBlank()) return ScriptSource2.NoSource
        // runCatching absorbs Gson parse exceptions, and a null result falls back to NoSource as
        // well.
        val wire = runCatching {
            ToolbarWireCodec.gson.fromJson(raw, ToolbarWireCodec.LaunchTargetWire::class.java)
        }.getOrNull() ?: return ScriptSource2.NoSource
        return when (wire.type) {
            "explore_sequence" ->
                if (wire.exploreSequenceId.isNullOrBlank() || wire.exploreSequenceTitle.isNullOrBlank()) {
                    ScriptSource2.NoSource
                } else {
                    // Only the id and the title are required; missing note fields become empty
                    // strings and a missing timestamp becomes 0.
                    ScriptSource2.ExploreSequence(
                        sequenceId = wire.exploreSequenceId,
                        sequenceTitle = wire.exploreSequenceTitle,
                        noteId = wire.exploreNoteId ?: "",
                        noteTitle = wire.exploreNoteTitle ?: "",
                        versionLabel = wire.exploreVersionLabel ?: "",
                        deployedAt = wire.addedAt ?: 0L,
                    )
                }

            "script_file" -> {
                // The path is trimmed here, so a stored value with surrounding spaces loads in
                // trimmed form.
                val path = wire.scriptPath?.trim().orEmpty()
                if (path.isBlank() || !path.endsWith(".js", ignoreCase = true)) {
                    ScriptSource2.NoSource
                } else {
                    // 未给显示名时取路径尾段（兼容 / 与 \ 分隔）
                    val displayName = wire.scriptDisplayName.orEmpty().ifBlank {
                        // Example: C:\scripts\a.js gives a.js, and /sdcard/x/b.js gives b.js.
                        path.substringAfterLast('/').substringAfterLast('\\')
                    }
                    ScriptSource2.ScriptFile2(
                        deployedAt = wire.addedAt ?: 0L,
                        absolutePath = path,
                        displayName = displayName,
                    )
                }
            }

            "ai_script" -> {
                val scriptText = wire.aiScriptText
                // The 4096 limit is inclusive: exactly 4096 characters loads, while 4097 falls
                // back to NoSource.
                if (scriptText.isNullOrBlank() || scriptText.length > 4096) {
                    ScriptSource2.NoSource
                } else {
                    ScriptSource2.AiScript(
                        deployedAt = wire.addedAt ?: 0L,
                        scriptText = scriptText,
                        name = wire.aiScriptTitle ?: "",
                    )
                }
            }

            "sequence" -> {
                val irJson = wire.irJson
                // The IR must be present and must parse. The parsed result is discarded and the
                // raw JSON string is kept in the target.
                if (irJson.isNullOrBlank() || wire.sequenceName.isNullOrBlank() ||
                    SequenceIrCodec.parse(irJson) == null
                ) {
                    ScriptSource2.NoSource
                } else {
                    ScriptSource2.Sequence(
                        deployedAt = wire.addedAt ?: 0L,
                        irJson = irJson,
                        title = wire.sequenceName,
                        source = wire.sequenceSource ?: "",
                    )
                }
            }

            else -> ScriptSource2.NoSource
        }
    }

    private companion object {
        /**
         * This is the same preferences file that PluginSlotStore uses; the two stores differ only
         * by key.
         */
        const val PREFS_USER = "zhiliu_user_preferences"
        const val KEY_LAUNCH_TARGET = "toolbar_launch_target"
    }
}
