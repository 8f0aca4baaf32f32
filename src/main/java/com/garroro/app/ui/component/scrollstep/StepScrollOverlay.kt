package com.garroro.app.ui.component.scrollstep

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import app.overlay.OverlayMode
import app.overlay.OverlayWindows
import app.overlay2.DetachableSurfaceView
import app.overlay2.SliderBOverlay
import app.overlay2.overlayScale
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Scroll-step overlay: every component is a labelled box (TEXT / CONTROL / IMAGE) in its own
 * overlay window. In edit mode ([active]) the boxes can be dragged and pulse; opacity and scale
 * come from the shared overlay settings.
 */
class StepScrollOverlay(private val service: StepFloatingService) {
    var countListener: ((Int) -> Unit)? = null
    var onStop: (() -> Unit)? = null

    val components = mutableListOf<StepComponent>()
    var active = false
    val density: Float = service.resources.displayMetrics.density
    val tileProvider = SliderBOverlay.PulseTicker { invalidateComponents() }

    var hostCallback: Runnable? = null
    var pendingAttach: OverlayWindows.OverlayListener? = null
    var refreshJob: Job? = null

    /** Parent job of the overlay's timed work; cancelled at teardown. */
    val hostTrigger: Job = SupervisorJob()
    internal val drawSurface = DetachableSurfaceView(service)

    val unifiedTouchViews = LinkedHashMap<Int, View>()
    val unifiedParams = HashMap<Int, WindowManager.LayoutParams>()
    var sidePanel: SidePanel? = null
    var screenshotHelper: Job? = null
    var hintLabel: PopupWindow? = null
    val touchViews = LinkedHashMap<Int, View>()
    val legacyTouchViews = LinkedHashMap<Int, View>()
    val touchParamsById = HashMap<Int, WindowManager.LayoutParams>()

    /** Component ids, bottom first. */
    val stackOrder = mutableListOf<Int>()
    val componentAlpha = HashMap<Int, Float>()

    /** When each component last flashed (ms), for its highlight after a change. */
    val flashStart = HashMap<Int, Long>()
    var attached = false
    var hostMode = OverlayMode.NONE

    /** Rectangle of the host view that takes touches; empty when none. */
    val hostHotRect = Rect()

    private var nextId = 1
    private var textVisible = true
    private var hidden = false

    /** A panel window beside a component; [resetAndDismiss] removes it. */
    inner class SidePanel(val view: View) {
        fun resetAndDismiss() {
            try {
                if (view.parent != null) windowManager().removeView(view)
            } catch (_: RuntimeException) {
            }
        }
    }

    fun windowManager(): WindowManager = OverlayWindows.getWindowManager(service)

    /** Marks the overlay attached; each component brings its own window. */
    fun attach() {
        if (attached) return
        attached = true
        hostMode = OverlayMode.NONE
    }

    fun addComponent(kind: ScrollStepKind) {
        val id = nextId++
        val component = StepComponent(id, kind)
        val offset = components.size * (24 * density).toInt()
        component.x = (80 * density).toInt() + offset
        component.y = (240 * density).toInt() + offset
        components.add(component)
        stackOrder.add(id)
        componentAlpha[id] = currentAlpha()
        flashStart[id] = System.currentTimeMillis()
        val view = ComponentView(service, component)
        val params = paramsFor(component)
        try {
            windowManager().addView(view, params)
            touchViews[id] = view
            touchParamsById[id] = params
        } catch (e: RuntimeException) {
            android.util.Log.e("StepScroll-FC", "add TouchView#$id: ${e.message}")
        }
        countListener?.invoke(components.size)
    }

    fun removeComponent(id: Int) {
        if (!components.removeAll { it.id == id }) return
        for (views in listOf(touchViews, unifiedTouchViews, legacyTouchViews)) {
            views.remove(id)?.let { v ->
                try {
                    if (v.parent != null) windowManager().removeView(v)
                } catch (_: RuntimeException) {
                }
            }
        }
        touchParamsById.remove(id)
        unifiedParams.remove(id)
        stackOrder.remove(id)
        componentAlpha.remove(id)
        flashStart.remove(id)
        countListener?.invoke(components.size)
        if (components.isEmpty()) onStop?.invoke()
    }

    fun setOverlaysTextVisible(visible: Boolean) {
        textVisible = visible
        invalidateComponents()
    }

    /** Drops the template images of IMAGE components; they are taken again when needed. */
    fun releaseCaches() {
        for (c in components) c.image = null
        invalidateComponents()
    }

    fun cancelScrollAnimation() {
        refreshJob?.cancel()
        refreshJob = null
    }

    fun resetDrag() {
        for (v in touchViews.values) v.isPressed = false
    }

    fun invalidateComponents() {
        for (v in touchViews.values) v.invalidate()
    }

    /** Re-applies scale, opacity and visibility to every component window. */
    fun refreshOverlays() {
        val alpha = currentAlpha()
        for (c in components) {
            componentAlpha[c.id] = alpha
            val view = touchViews[c.id] ?: continue
            view.alpha = alpha
            view.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
            val params = paramsFor(c)
            touchParamsById[c.id] = params
            if (view.parent != null) {
                try {
                    windowManager().updateViewLayout(view, params)
                } catch (_: RuntimeException) {
                }
            }
        }
    }

    /** Leaves edit mode. */
    fun stopPick() {
        if (!active) return
        active = false
        tileProvider.stop()
        resetDrag()
        refreshOverlays()
    }

    fun importImage(bitmap: Bitmap, id: Int) {
        val component = components.firstOrNull { it.id == id } ?: return
        component.image = bitmap
        flashStart[id] = System.currentTimeMillis()
        touchViews[id]?.invalidate()
    }

    fun setAllVisible(visible: Boolean) {
        hidden = !visible
        refreshOverlays()
    }

    fun setAllHidden(hiddenNow: Boolean) {
        hidden = hiddenNow
        refreshOverlays()
    }

    fun clearHostHotRect() {
        hostHotRect.setEmpty()
    }

    fun removeDrawSurface() {
        try {
            if (drawSurface.parent != null) windowManager().removeView(drawSurface)
        } catch (_: RuntimeException) {
        }
    }

    private fun currentAlpha(): Float =
        service.applicationContext
            .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .getFloat("alpha", 1f)
            .coerceIn(0.1f, 1f)

    private fun paramsFor(c: StepComponent): WindowManager.LayoutParams {
        val scale = overlayScale(service)
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        if (hidden) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        return WindowManager.LayoutParams(
            (120 * density * scale).toInt(), (48 * density * scale).toInt(),
            OverlayWindows.getOverlayWindowType(), flags, PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = c.x
            y = c.y
        }
    }

    /** A labelled box; in edit mode it follows the finger. */
    private inner class ComponentView(context: Context, private val component: StepComponent) : View(context) {
        private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
        private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 14 * density }
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0

        override fun onDraw(canvas: Canvas) {
            fill.color = when (component.kind) {
                ScrollStepKind.TEXT -> Color.argb(200, 21, 101, 192)
                ScrollStepKind.CONTROL -> Color.argb(200, 46, 125, 50)
                ScrollStepKind.IMAGE -> Color.argb(200, 106, 27, 154)
            }
            val inset = if (active) tileProvider.amplitude * (1 + Math.sin(Math.toRadians(tileProvider.phase.toDouble())).toFloat()) / 2 else 0f
            canvas.drawRoundRect(inset, inset, width - inset, height - inset, 8 * density, 8 * density, fill)
            component.image?.let { canvas.drawBitmap(it, null, Rect(0, 0, height, height), null) }
            if (textVisible) {
                canvas.drawText("#${component.id} ${component.kind.value}", height.toFloat() / 2, height / 2f + text.textSize / 3, text)
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!active) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = component.x
                    startY = component.y
                    isPressed = true
                }
                MotionEvent.ACTION_MOVE -> {
                    component.x = startX + (event.rawX - downX).toInt()
                    component.y = startY + (event.rawY - downY).toInt()
                    val params = paramsFor(component)
                    touchParamsById[component.id] = params
                    if (parent != null) windowManager().updateViewLayout(this, params)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isPressed = false
            }
            return true
        }
    }
}
