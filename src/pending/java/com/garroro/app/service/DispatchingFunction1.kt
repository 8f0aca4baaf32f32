/*
 * Packs many single-argument callbacks into one class. The target object and an integer kind are
 * fixed at construction, and each call casts both the target and the argument to the types that
 * kind expects. Kinds 1 to 17 forward to static helpers of the named classes. Kinds 0, 18 and 19
 * have their own logic for the floating panel, the step service and the chat view model. Any other
 * kind reports whether a text equals the workspace's current script. A kind paired with the wrong
 * target or argument type throws a ClassCastException.
 */
package com.garroro.app.service

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.garroro.app.ui.component.scrollstep.ScrollStepState
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.ui.attribute.AbsSeekBarAttributes
import org.lormerex.lormerex.core.ui.attribute.ChronometerAttributes
import org.lormerex.lormerex.core.ui.attribute.HorizontalScrollViewAttributes
import org.lormerex.lormerex.core.ui.attribute.JsListViewAttributes
import org.lormerex.lormerex.core.ui.attribute.LinearLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SwitchCompatAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewPagerAttributes
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.storage.history.TrashRestoreController
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity
import org.lormerex.lormerex.ui.project.ProjectConfigActivity
import org.mozilla.javascript.Script
import org.mozilla.javascript.Scriptable
import app.ui.screen.AiChatViewModel
import app.ui.screen.ProjectWorkspaceViewModel
import app.ui.screen.SendMessageCoroutine

// Single-argument callback whose behaviour is selected by kind.
class DispatchingFunction1(val target: Any, val kind: Int) : Function1<Any, Any> {
    override fun invoke(arg: Any): Any {
        val captured = target
        return when (kind) {
            0 -> {
                val panel = captured as FloatingPanelController
                val actionType = arg as String
                // The panel is reset only when it is not already in run mode 2 with this same
                // action type, so repeated calls with the same string change nothing. The steps
                // run in order: hide, set mode and type, refresh, then adjust the height.
                if (panel.runMode != 2 || panel.actionType != actionType) {
                    panel.hideAllPanels()
                    panel.runMode = 2
                    panel.actionType = actionType
                    panel.refreshPanelState()
                    panel.adjustActionPanelHeight(false)
                }
                Unit
            }
            1 -> AbsSeekBarAttributes.i1(captured as AbsSeekBarAttributes, arg as String)
            2 -> ChronometerAttributes.e2(captured as ChronometerAttributes, arg as String)
            3 -> HorizontalScrollViewAttributes.a1(captured as HorizontalScrollViewAttributes, arg as String)
            4 -> JsListViewAttributes.Z0(captured as JsListViewAttributes, arg as String)
            5 -> LinearLayoutAttributes.c1(captured as LinearLayoutAttributes, arg as String)
            6 -> ProgressBarAttributes.f1(captured as ProgressBarAttributes, arg as String)
            7 -> RoundedImageViewAttributes.d1(captured as RoundedImageViewAttributes, arg as String)
            8 -> SwitchCompatAttributes.m2(captured as SwitchCompatAttributes, arg as String)
            9 -> ToolbarAttributes.h1(captured as ToolbarAttributes, arg as String)
            10 -> ViewPagerAttributes.a1(captured as ViewPagerAttributes, arg as String)
            11 -> RhinoJavaScriptEngine.e(captured as RhinoJavaScriptEngine, arg as Script)
            // This branch passes the argument first and the target second, the reverse of the
            // branches around it.
            12 -> ColorNativeObject.Setter.l(arg, captured as Scriptable)
            13 -> UI.m(captured as UI, arg as Array<out Any?>)
            14 -> TrashRestoreController.i(captured as TrashRestoreController, arg as Throwable)
            15 -> ColorLibrariesActivity.C(
                captured as ColorLibrariesActivity,
                arg as ColorLibrariesActivity.Companion.PresetColorLibrary,
            )
            16 -> {
                val opt = arg as Int
                SymbolsSettingsActivity.m(captured as SymbolsSettingsActivity, opt)
            }
            17 -> ProjectConfigActivity.K(captured as ProjectConfigActivity, arg as Bitmap)
            18 -> {
                val service = captured as StepFloatingService
                // The count is stored on the service's companion before the optional logger sees
                // it. Zero also stops the service after logging: 3 is logged and the service keeps
                // running, while 0 is logged and then stopSelf is called.
                StepFloatingService.stepCount = arg as Int
                val count = arg as Int
                val providedLogger = ScrollStepState.scrollStepLogger
                if (providedLogger != null) {
                    providedLogger(count)
                }
                if (count == 0) service.stopSelf()
                Unit
            }
            19 -> {
                val vm = captured as AiChatViewModel
                val text = arg as String
                val trimmed = text.trim().toString()
                // Text that is empty after trimming returns early, so it neither sets an error nor
                // clears the draft.
                if (trimmed.isEmpty()) return Unit
                if (vm.llmConfigManager.apiKey().isBlank()) {
                    // When the API key is blank, the error text is written into the state with a
                    // compare-and-set retry loop, so a state change made between the read and the
                    // write is not overwritten. The draft is kept in this case.
                    do {
                        val value = vm.stateFlow.value
                    } while (!vm.stateFlow.compareAndSet(
                            value,
                            value.copy(error = "未配置大模型：请在「设置 → 模型」中填写 API Key"),
                        )
                    )
                } else {
                    // Otherwise the draft is cleared first, then the send coroutine starts in the
                    // view model's scope with the trimmed text.
                    vm.saveDraft("")
                    vm.viewModelScope.launch(block = SendMessageCoroutine(vm, trimmed))
                }
                Unit
            }
            else -> {
                val vm = captured as ProjectWorkspaceViewModel
                val testText = arg as String
                // This branch returns a Boolean rather than Unit, and a null current script always
                // gives false.
                vm.currentScriptText != null && testText == vm.currentScriptText
            }
        }
    }
}
