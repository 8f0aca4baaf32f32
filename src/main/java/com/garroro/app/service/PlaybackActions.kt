package com.garroro.app.service

import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.UserAction
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import org.lormerex.lormerex.core.accessibility.AccessibilityService
import kotlin.coroutines.resume

/**
 * Plays one recorded action back through the connected accessibility service: taps, long presses
 * and swipes as gestures at the recorded coordinates, text input into the focused field. False
 * when the accessibility service is not connected or the gesture was cancelled.
 */
internal suspend fun executePlaybackAction(service: FloatingBallService, action: UserAction): Boolean {
    val a11y = AccessibilityService.getInstance() ?: return false
    // An auto-scroll step either scrolls until its text shows (the scroll-step overlay's TEXT
    // component) or is one swipe of the spec's duration (a slider).
    if (action.actionType == ActionType.AUTO_SCROLL) {
        val mode = runCatching { JSONObject(action.autoScrollSpecJson ?: "{}").optString("mode") }.getOrNull()
        if (mode == "scroll_to_text") return service.executeScrollToTextViaLormeRex(action.targetText, action.autoScrollSpecJson)
        if (mode == "scroll_to_control") return service.executeScrollToControlViaLormeRex(action.autoScrollSpecJson)
        if (mode == "scroll_to_image") return service.executeScrollToImageViaLormeRex(action.autoScrollSpecJson)
        return service.executeAutoScrollViaRhinoSwipe(action)
    }
    val durationMs = when (action.actionType) {
        ActionType.CLICK -> 60L
        ActionType.LONG_CLICK -> 800L
        ActionType.SCROLL, ActionType.SWIPE, ActionType.AUTO_SCROLL -> 350L
        ActionType.TEXT_INPUT -> {
            val node = a11y.rootInActiveWindow?.findFocus(AccessibilityNodeInfo.FOCUS_INPUT) ?: return false
            val args = Bundle().apply {
                putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, action.inputText.orEmpty())
            }
            return node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args)
        }
    }
    val single = action.actionType == ActionType.CLICK || action.actionType == ActionType.LONG_CLICK
    return dispatchStroke(
        a11y, action.coordinateX, action.coordinateY,
        if (single) null else action.endCoordinateX, if (single) null else action.endCoordinateY, durationMs,
    )
}

/** One stroke from (x, y) (to (endX, endY) when given) as a gesture; true once it completed. */
internal suspend fun dispatchStroke(a11y: AccessibilityService, x: Float, y: Float, endX: Float?, endY: Float?, durationMs: Long): Boolean {
    val path = Path().apply {
        moveTo(x, y)
        if (endX != null && endY != null) lineTo(endX, endY)
    }
    val gesture = GestureDescription.Builder()
        .addStroke(GestureDescription.StrokeDescription(path, 0L, durationMs))
        .build()
    return suspendCancellableCoroutine { cont ->
        if (!a11y.dispatchGesture(gesture, GestureDispatchCallback(cont), null) && cont.isActive) cont.resume(false)
    }
}
