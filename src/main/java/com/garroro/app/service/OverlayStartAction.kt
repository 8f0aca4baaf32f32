/*
 * Runs one of two menu actions, chosen by an integer kind. Kind 0 adds a floating step component
 * of the currently selected component type; any other kind opens more options. For kind 0, the
 * component type's ordinal picks the service: ordinal 0 goes to the slider service, and ordinals 1
 * to 3 go to the scroll-step service with a step kind. The action sends a START intent when the
 * target service's running flag is false and an ADD_COMPONENT intent when it is true. After kind 0
 * the menu is always closed.
 */
package com.garroro.app.service

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import app.scrollstep.internal.ScrollStepNodeFinder
import com.garroro.app.ui.component.scrollstep.ScrollStepKind
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.sliderb.FloatingSliderBService

/** 0 = 添加所选类型的步骤组件，其他 = 打开更多选项 */
class OverlayStartAction(private val kind: Int, private val owner: FloatingPanelController) : () -> Unit {
    override fun invoke() {
        val fp = owner
        when (kind) {
            0 -> {
    val callbacks = fp.stateHolder
    val type = fp.componentType
    // Without overlay permission nothing is started, but the menu is still closed at the end.
    if (!Settings.canDrawOverlays(callbacks.service)) {
        Toast.makeText(callbacks.service, "请先授予悬浮窗权限", Toast.LENGTH_SHORT).show()
    } else {
        when (type.ordinal) {
            0 -> {
                // The recorder's overlays are hidden before the new component window appears; if
                // there is no recorder session, this step is skipped.
                callbacks.service.recorderSession?.hideOverlays()
                val context: Context = callbacks.service
                if (Settings.canDrawOverlays(context)) {
                    // The running flag decides the path: a stopped service is started in the
                    // foreground with START, and a running one only gets ADD_COMPONENT.
                    if (!FloatingSliderBService.running) {
                        val intent = Intent(context, FloatingSliderBService::class.java)
                        intent.action = "com.garroro.app.ui.component.sliderb.START"
                        intent.putExtra("step_offset", 0)
                        context.startForegroundService(intent)
                        Log.d("SliderB-Manager", "addComponent via START stepOffset=0")
                    } else {
                        val intent = Intent(context, FloatingSliderBService::class.java)
                        intent.action = "com.garroro.app.ui.component.sliderb.ADD_COMPONENT"
                        intent.putExtra("step_offset", 0)
                        // A startService failure for a running service is only logged, so the
                        // panel still collapses.
                        try {
                            context.startService(intent)
                        } catch (e: Exception) {
                            Log.e("SliderB-Manager", "sendAction failed: ${e.message}", e)
                        }
                        Log.d("SliderB-Manager", "addComponent stepOffset=0")
                    }
                }
                callbacks.service.collapse()
            }
            1, 2, 3 -> {
                // Scroll-step components need the accessibility service; without it, a toast is
                // shown and nothing is hidden or started.
                if (!ScrollStepNodeFinder.isAccessibilityAvailable(callbacks.service)) {
                    Toast.makeText(callbacks.service, "请先开启无障碍服务", Toast.LENGTH_SHORT).show()
                } else {
                    callbacks.service.recorderSession?.hideOverlays()
                    // Ordinal 1 maps to TEXT, 2 to CONTROL and 3 to IMAGE, and the enum name is
                    // passed as the step_type extra.
                    val scrollKind = when (type.ordinal) {
                        0 -> null
                        1 -> ScrollStepKind.TEXT
                        2 -> ScrollStepKind.CONTROL
                        3 -> ScrollStepKind.IMAGE
                        else -> throw NoWhenBranchMatchedException()
                    }
                    if (scrollKind != null) {
                        val context: Context = callbacks.service
                        if (!StepFloatingService.running) {
                            // Overlay permission is checked again only on the START path;
                            // ADD_COMPONENT goes to the running service directly through
                            // startForegroundService.
                            if (Settings.canDrawOverlays(context)) {
                                val intent = Intent(context, StepFloatingService::class.java)
                                intent.action = "com.garroro.app.ui.component.scrollstep.START"
                                intent.putExtra("step_type", scrollKind.name)
                                context.startForegroundService(intent)
                            }
                        } else {
                            val intent = Intent(context, StepFloatingService::class.java)
                            intent.action = "com.garroro.app.ui.component.scrollstep.ADD_COMPONENT"
                            intent.putExtra("step_type", scrollKind.name)
                            context.startForegroundService(intent)
                        }
                        callbacks.service.collapse()
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
    // This runs after every kind 0 outcome, including denied permission and a missing
    // accessibility service.
    fp.closeMenu()
}
            else -> owner.openMoreOptions()
        }
    }
}
