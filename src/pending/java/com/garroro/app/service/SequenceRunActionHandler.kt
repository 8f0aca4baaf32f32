/*
 * A single Function0 that runs one of several small UI callbacks chosen by kind, casting target
 * and payload to whatever that kind needs. Kind 0 builds a confirmation title from a sequence
 * template and opens the panel's confirm panel. Kind 1 hides a visible flag and then runs an
 * action, kind 2 returns the value of Images.h for a string and a runtime, and kind 3 runs an
 * action only when the entry is null. Kind 4 clears a dialog flag and a pending selection, and any
 * other kind sets theme mode 2.
 */
package com.garroro.app.service

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import model.PendingSelection

import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.images.Images

import sequence.SequenceTemplate

import ui.ScreenState

/**
 * Callers must pair each kind with matching target and payload types; a mismatch throws
 * ClassCastException when invoked.
 */
class SequenceRunActionHandler(private val target: Any?, private val payload: Any?, private val kind: Int) : kotlin.jvm.functions.Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val template = payload as SequenceTemplate
                val stepCount = template.stepCount
                // A blank or whitespace-only name falls back to a default label.
                val name = template.name.trim().ifBlank { "未命名序列" }
                // Example: a 5-step template shows the step count in the title; with 0 steps the
                // count is left out.
                val confirmTitle = if (stepCount > 0) "启动钮将执行：$name（$stepCount 步回放）" else "启动钮将执行：$name（回放）"
                val panel = target as FloatingPanelController
                panel.showConfirmPanel(confirmTitle, ActionThunk(panel, template, 0))
            }

            1 -> {
                val visible = payload as MutableState<Boolean>
                // The flag is cleared before the action runs, so the dialog hides even if the
                // action throws.
                visible.value = false
                val action = target as () -> Unit
                action.invoke()
            }

            2 -> {
                val runtime = target as ScriptRuntime
                // This is the only kind whose return value is not Unit.
                return Images.h(payload as String, runtime)
            }

            3 -> {
                val entry = target as ScreenState.Section.Entry?
                if (entry == null) {
                    val action = payload as () -> Unit
                    action.invoke()
                }
            }

            4 -> {
                val visible = target as MutableState<Boolean>
                visible.value = false
                val selection = payload as MutableState<PendingSelection?>
                selection.value = null
            }

            else -> {
                (payload as MutableIntState).intValue = 2
                val context = target as Context
                context.applicationContext.getSharedPreferences("appearance_prefs", 0)
                    .edit().putInt("theme_mode", 2).apply()
            }
        }
        return Unit
    }
}
