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
import android.view.Choreographer
import android.view.VelocityTracker
import android.view.View
import android.view.WindowManager
import app.overlay.AppOverlayHost
import app.overlay.DotRenderer
import app.overlay.OverlayContributor
import app.overlay.OverlayMode
import app.overlay.TouchHandler
import app.overlay2.HostState
import app.overlay.OverlayWindows
import app.overlay2.DetachableSurfaceView
import app.overlay2.overlayScale
import app.scrollstep.internal.ControlCandidateCodec
import app.scrollstep.internal.FlingController
import app.scrollstep.internal.FloatingWindowHolder
import app.scrollstep.internal.ProgressInvalidator
import app.scrollstep.internal.ScrollStepFinishCallback
import app.scrollstep.internal.ScrollStepNodeFinder
import app.scrollstep.internal.ScrollStepTemplateStore
import app.scrollstep.internal.ScrollstepFlingRelease
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Scroll-step overlay: every component is a labelled box (TEXT / CONTROL / IMAGE) in its own
 * overlay window. In edit mode ([active]) the boxes can be dragged and orbit slightly ([tileProvider]
 * feeds [offsetX]/[offsetY] through [ProgressInvalidator]); opacity and scale
 * come from the shared overlay settings. On Android 14+ the overlay attaches once the
 * accessibility service is there ([ScrollStepFinishCallback]) and its boxes are drawn by the
 * shared host ([AppOverlayHost], contributor "scrollstep"), which routes their touches back to them.
 */
class StepScrollOverlay(val service: StepFloatingService) {
    var countListener: ((Int) -> Unit)? = null
    var onStop: (() -> Unit)? = null

    @JvmField val components = mutableListOf<StepComponent>()
    var active = false
    val density: Float = service.resources.displayMetrics.density
    val tileProvider = DotRenderer.SpinnerAnimator(ProgressInvalidator(this) as (Float, Float) -> Unit)

    var hostCallback: Runnable? = null
    @JvmField var pendingAttach: OverlayWindows.OverlayListener? = null
    var refreshJob: Job? = null

    /** Parent job of the overlay's timed work; cancelled at teardown. */
    val hostTrigger: Job = SupervisorJob()
    internal val drawSurface = DetachableSurfaceView(service)

    val unifiedTouchViews = LinkedHashMap<Int, View>()
    val unifiedParams = HashMap<Int, WindowManager.LayoutParams>()
    var sidePanel: StepConfigDialog? = null
    @JvmField var screenshotHelper: app.scrollstep.internal.CropOverlay? = null
    var hintLabel: FloatingWindowHolder? = null
    @JvmField val touchViews = LinkedHashMap<Int, View>()
    @JvmField val legacyTouchViews = LinkedHashMap<Int, View>()
    val touchParamsById = HashMap<Int, WindowManager.LayoutParams>()

    /** Component ids, bottom first. */
    val stackOrder = mutableListOf<Int>()
    val componentAlpha = HashMap<Int, Float>()

    /** When each component last flashed (ms), for its highlight after a change. */
    val flashStart = HashMap<Int, Long>()
    @JvmField var attached = false
    var hostMode = OverlayMode.NONE

    /** Rectangle of the host view that takes touches; empty when none. */
    val hostHotRect = Rect()

    /** Orbit offset of the boxes in edit mode ([ProgressInvalidator]). */
    @JvmField var offsetX = 0f
    @JvmField var offsetY = 0f

    /** The boxes as items of the shared host; a box held by a touch makes it active. */
    private val hostContributor = object : OverlayContributor {
        override fun isAttached(): Boolean = touchViews.values.any { it.isPressed }

        override fun hitTest(x: Float, y: Float): Int? {
            val bounds = slotBounds()
            return stackOrder.asReversed().firstOrNull { bounds[it]?.contains(x.toInt(), y.toInt()) == true }
        }

        override fun findItemAt(x: Float, y: Float, slot: Int): Any? =
            if (slotBounds()[slot]?.contains(x.toInt(), y.toInt()) == true) components.firstOrNull { it.id == slot } else null

        override fun slotBounds(): Map<Int, Rect> {
            val out = LinkedHashMap<Int, Rect>()
            for (id in stackOrder) {
                if (touchViews[id]?.visibility != View.VISIBLE) continue
                val lp = touchParamsById[id] ?: continue
                out[id] = Rect(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height)
            }
            return out
        }

        override fun drawSlot(canvas: Canvas, slot: Int, state: HostState) {
            val view = touchViews[slot] as? ComponentView ?: return
            val lp = touchParamsById[slot] ?: return
            val saveCount = canvas.save()
            canvas.translate(lp.x.toFloat(), lp.y.toFloat())
            if (view.alpha < 1f) canvas.saveLayerAlpha(0f, 0f, lp.width.toFloat(), lp.height.toFloat(), (view.alpha * 255).toInt())
            view.drawBox(canvas, lp.width, lp.height)
            canvas.restoreToCount(saveCount)
        }

        override fun touchHandler(slot: Int): TouchHandler? {
            val view = touchViews[slot] ?: return null
            return TouchHandler { event -> view.onTouchEvent(event) }
        }
    }

    /** The host takes the boxes' new order and look. */
    private fun redrawOnHost() {
        if (!drawnByHost()) return
        syncHostHotRect()
        AppOverlayHost.invalidateAllTiles()
    }

    /** True while the shared host draws the boxes. */
    private fun drawnByHost(): Boolean = isApi34() && AppOverlayHost.overlayContributors["scrollstep"] === hostContributor

    private var nextId = 1
    private var textVisible = true
    private var hidden = false

    /** True while a target is being picked by dragging from the settings panel. */
    @JvmField var pickActive = false
    private var pickCompId = -1
    private var pickOffsetX = 0f
    private var pickOffsetY = 0f
    private var pickMarker: View? = null

    /** Component whose screenshot is being taken; its panel reopens when the image arrives. */
    var pendingPickIdCopy: Int? = null

    /**
     * Fling of a component let go while moving, built on first use. Each frame moves the component
     * ([handleStep]) and keeps it on the screen ([adjustComponentBounds]); the end selects it.
     */
    val lazyState: Lazy<FlingController> = lazy {
        FlingController(
            service,
            { handleStep(it as StepComponent) },
            { index -> adjustComponentBounds(index as Int); legacyTouchViews[index]?.invalidate() },
            { selectComponent(it as Int) },
        )
    }

    fun windowManager(): WindowManager = OverlayWindows.getWindowManager(service)

    /**
     * Marks the overlay attached; each component brings its own window. On Android 14+ without the
     * accessibility service it waits: a [ScrollStepFinishCallback] tries again on each change.
     */
    fun attach() {
        if (attached) return
        if (!OverlayWindows.isAccessibilityReady()) {
            if (pendingAttach == null) {
                val watcher = ScrollStepFinishCallback(this)
                pendingAttach = watcher
                OverlayWindows.registerListener(watcher)
            }
            return
        }
        attached = true
        hostMode = OverlayMode.NONE
    }

    /** Hands the boxes to the shared host, whose window is put up if it is not yet. */
    fun attachHostCallbacks() {
        if (!drawnByHost()) AppOverlayHost.registerContributor(service, "scrollstep", hostContributor)
        AppOverlayHost.ensureHostAttached()
    }

    /** [hostHotRect] becomes the boxes' screen area, and the host follows it. */
    fun syncHostHotRect() {
        hostHotRect.setEmpty()
        for (bounds in hostContributor.slotBounds().values) hostHotRect.union(bounds)
        if (drawnByHost()) AppOverlayHost.refreshHost()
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
        if (isApi34() && attached) {
            attachHostCallbacks()
            syncHostHotRect()
            AppOverlayHost.invalidateTileCache(null)
            AppOverlayHost.requestHostRedraw()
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
        if (drawnByHost()) {
            if (components.isEmpty()) AppOverlayHost.removeContributor("scrollstep") else syncHostHotRect()
        }
        countListener?.invoke(components.size)
        if (components.isEmpty()) onStop?.invoke()
    }

    /**
     * Starts picking a target for component [id]: the finger is at ([fingerX], [fingerY]) and the
     * handle's centre at ([anchorX], [anchorY]); the marker keeps that offset while it follows the
     * finger.
     */
    fun beginPickAt(fingerX: Float, fingerY: Float, anchorX: Float, anchorY: Float, id: Int) {
        if (components.none { it.id == id }) return
        pickCompId = id
        pickOffsetX = anchorX - fingerX
        pickOffsetY = anchorY - fingerY
        pickActive = true
        val marker = pickMarker ?: PickMarkerView(service).also { pickMarker = it }
        val size = (28 * density).toInt()
        val params = WindowManager.LayoutParams(
            size, size, OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = (anchorX - size / 2f).toInt()
            y = (anchorY - size / 2f).toInt()
        }
        try {
            if (marker.parent == null) windowManager().addView(marker, params) else windowManager().updateViewLayout(marker, params)
        } catch (e: RuntimeException) {
            android.util.Log.e("StepScroll-FC", "pick marker: ${e.message}")
        }
    }

    /** Moves the pick marker with the finger. */
    fun updateDrag(x: Float, y: Float) {
        val marker = pickMarker ?: return
        val params = marker.layoutParams as? WindowManager.LayoutParams ?: return
        params.x = (x + pickOffsetX - params.width / 2f).toInt()
        params.y = (y + pickOffsetY - params.height / 2f).toInt()
        try {
            if (marker.parent != null) windowManager().updateViewLayout(marker, params)
        } catch (_: RuntimeException) {
        }
    }

    /** Makes the component windows see-through while a pick drag moves over the screen. */
    fun fadeComponents() {
        for (v in touchViews.values) v.alpha = 0.3f
    }

    /**
     * Ends a pick with the finger at ([x], [y]): the component's target becomes the point under
     * the marker and the text or control found there; its panel then opens again.
     */
    fun onResult(x: Float, y: Float) {
        if (!pickActive) return
        pickActive = false
        pickMarker?.let { m ->
            try {
                if (m.parent != null) windowManager().removeView(m)
            } catch (_: RuntimeException) {
            }
        }
        refreshOverlays()
        val comp = components.firstOrNull { it.id == pickCompId } ?: return
        val px = x + pickOffsetX
        val py = y + pickOffsetY
        comp.pickPoint.set(px, py)
        val node = ScrollStepNodeFinder.findNodeAt(px, py)
        comp.label = when (comp.kind) {
            ScrollStepKind.TEXT -> node?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
                ?: node?.contentDescription?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            ScrollStepKind.CONTROL -> NodeLocatorBuilder.buildLocatorAt(px, py, null)?.let { result ->
                comp.locator = result.bestCandidate.resolveJs
                comp.candidateJson = ControlCandidateCodec.serializeCandidate(result.bestCandidate)
                result.controlName
            } ?: node?.viewIdResourceName ?: node?.className?.toString()
            ScrollStepKind.IMAGE -> comp.label
        }
        if (node == null && comp.kind != ScrollStepKind.IMAGE) showToast(0, "未找到该位置的${if (comp.kind == ScrollStepKind.TEXT) "文字" else "控件"}")
        flashStart[comp.id] = System.currentTimeMillis()
        sidePanel?.showComponent(comp) {}
    }

    /**
     * Marks [comp] picked again at its pick point: with [refresh] its text is taken anew from the
     * screen there (kept when nothing is found); [showFeedback] flashes the box as a fresh pick does.
     */
    fun setComponentPicked(comp: StepComponent, refresh: Boolean, showFeedback: Boolean) {
        if (refresh) {
            val node = ScrollStepNodeFinder.findNodeAt(comp.pickPoint.x, comp.pickPoint.y)
            node?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }?.let { comp.label = it }
        }
        if (showFeedback) flashStart[comp.id] = System.currentTimeMillis()
        touchViews[comp.id]?.invalidate()
        redrawOnHost()
    }

    /** Opens the settings panel of [comp] in place of any other. */
    fun openConfig(comp: StepComponent) {
        val panel = sidePanel ?: StepConfigDialog(service, this).also { sidePanel = it }
        panel.showComponent(comp) {}
    }

    /** Shows the overlay again after it was hidden for a screenshot. */
    fun resumeHost() {
        setAllHidden(false)
    }

    /** Stores the template image cropped for [comp] with its note [caption]; the image is saved as the template file. */
    fun setImage(comp: StepComponent, bitmap: Bitmap, caption: String) {
        comp.image = bitmap
        comp.label = caption
        comp.imagePath = ScrollStepTemplateStore.persistTemplate(service, comp.id, bitmap)
        flashStart[comp.id] = System.currentTimeMillis()
        touchViews[comp.id]?.invalidate()
        redrawOnHost()
    }

    /** Shows [message]; [kind] 0 is a short toast, anything else a long one. */
    fun showToast(kind: Int, message: String) {
        android.widget.Toast.makeText(service, message, if (kind == 0) android.widget.Toast.LENGTH_SHORT else android.widget.Toast.LENGTH_LONG).show()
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
        if (lazyState.isInitialized()) lazyState.value.pendingIndex?.let { lazyState.value.stop(it) }
    }

    /** Moves [comp]'s window to its [StepComponent.position]. */
    fun handleStep(comp: StepComponent) {
        val view = touchViews[comp.id] ?: return
        val params = paramsFor(comp)
        touchParamsById[comp.id] = params
        try {
            if (view.parent != null) windowManager().updateViewLayout(view, params)
        } catch (_: RuntimeException) {
        }
        if (drawnByHost()) {
            syncHostHotRect()
            AppOverlayHost.requestHostRedraw()
        }
    }

    /** Keeps component [id] wholly on the screen, moving it back in when it went past an edge. */
    fun adjustComponentBounds(id: Int) {
        val comp = components.firstOrNull { it.id == id } ?: return
        val params = touchParamsById[id] ?: paramsFor(comp)
        val metrics = service.resources.displayMetrics
        val x = comp.position.x.coerceIn(0f, (metrics.widthPixels - params.width).coerceAtLeast(0).toFloat())
        val y = comp.position.y.coerceIn(0f, (metrics.heightPixels - params.height).coerceAtLeast(0).toFloat())
        if (x != comp.position.x || y != comp.position.y) {
            comp.position.set(x, y)
            handleStep(comp)
        }
    }

    /** Puts component [id] on top of the others and flashes it. */
    fun selectComponent(id: Int) {
        if (!stackOrder.remove(id)) return
        stackOrder.add(id)
        components.firstOrNull { it.id == id }?.order = stackOrder.size
        flashStart[id] = System.currentTimeMillis()
        touchViews[id]?.invalidate()
        redrawOnHost()
    }

    /**
     * Lets [comp] glide on after a drag ended as [release] describes: only a drag longer than the
     * touch slop whose release and last stretch both reach the fling speed flings, at most 420 dp.
     */
    fun startFling(comp: StepComponent, release: ScrollstepFlingRelease): Boolean {
        val fling = lazyState.value
        val speed = Math.hypot(release.velocityX.toDouble(), release.velocityY.toDouble())
        if (release.dragDistancePx <= fling.touchSlop || speed < fling.minFlingVelocity ||
            release.recentSpeedPxPerSec < fling.minFlingVelocity
        ) return false
        fling.pendingIndex?.let { fling.stop(it) }
        fling.target = comp
        fling.pendingIndex = comp.id
        fling.flingStartX = comp.position.x
        fling.flingStartY = comp.position.y
        val hedge = fling.hedgeDistance.toInt()
        fling.scroller.fling(0, 0, release.velocityX.toInt(), release.velocityY.toInt(), -hedge, hedge, -hedge, hedge)
        if (!fling.frameScheduled) {
            fling.frameScheduled = true
            Choreographer.getInstance().postFrameCallback(fling.frameCallback)
        }
        return true
    }

    fun resetDrag() {
        for (v in touchViews.values) v.isPressed = false
    }

    fun invalidateComponents() {
        for (v in touchViews.values) v.invalidate()
        if (drawnByHost()) AppOverlayHost.invalidateAllTiles()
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
        // Hidden boxes leave the shared host (its window goes with the last contributor) and come
        // back when shown.
        if (hidden && drawnByHost()) {
            AppOverlayHost.removeContributor("scrollstep")
        } else if (!hidden && isApi34() && attached && components.isNotEmpty()) {
            attachHostCallbacks()
            syncHostHotRect()
            AppOverlayHost.invalidateAllTiles()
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
        redrawOnHost()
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
        private var downTime = 0L
        private var startX = 0
        private var startY = 0
        private var lastX = 0f
        private var lastY = 0f
        private var lastTime = 0L
        private var travelled = 0f
        private var recentSpeed = 0f
        private var recentDistance = 0f
        private var velocity: VelocityTracker? = null

        override fun onDraw(canvas: Canvas) {
            // On Android 14+ the shared host draws the box; this window only takes its touches.
            if (drawnByHost()) return
            drawBox(canvas, width, height)
        }

        fun drawBox(canvas: Canvas, width: Int, height: Int) {
            fill.color = when (component.kind) {
                ScrollStepKind.TEXT -> Color.argb(200, 21, 101, 192)
                ScrollStepKind.CONTROL -> Color.argb(200, 46, 125, 50)
                ScrollStepKind.IMAGE -> Color.argb(200, 106, 27, 154)
            }
            // The edit-mode orbit moves the whole box; outside edit mode the offsets are 0.
            canvas.save()
            canvas.translate(offsetX, offsetY)
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), 8 * density, 8 * density, fill)
            component.image?.let { canvas.drawBitmap(it, null, Rect(0, 0, height, height), null) }
            if (textVisible) {
                canvas.drawText("#${component.id} ${component.kind.value}", height.toFloat() / 2, height / 2f + text.textSize / 3, text)
            }
            canvas.restore()
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Raw screen coordinates: the window itself moves under the finger.
            val raw = MotionEvent.obtain(event).apply { setLocation(event.rawX, event.rawY) }
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // A finger on a gliding box stops it where it is.
                    lazyState.value.let { fling -> if (fling.target === component) fling.stop(component.id) }
                    downX = event.rawX
                    downY = event.rawY
                    downTime = event.eventTime
                    startX = component.x
                    startY = component.y
                    lastX = downX
                    lastY = downY
                    lastTime = downTime
                    travelled = 0f
                    recentSpeed = 0f
                    recentDistance = 0f
                    velocity?.recycle()
                    velocity = VelocityTracker.obtain().also { it.addMovement(raw) }
                    isPressed = true
                }
                // Only edit mode moves the box; otherwise a release opens its settings.
                MotionEvent.ACTION_MOVE -> if (active) {
                    velocity?.addMovement(raw)
                    val segment = Math.hypot((event.rawX - lastX).toDouble(), (event.rawY - lastY).toDouble()).toFloat()
                    val dt = event.eventTime - lastTime
                    travelled += segment
                    recentDistance = segment
                    if (dt > 0) recentSpeed = segment * 1000f / dt
                    lastX = event.rawX
                    lastY = event.rawY
                    lastTime = event.eventTime
                    component.x = startX + (event.rawX - downX).toInt()
                    component.y = startY + (event.rawY - downY).toInt()
                    handleStep(component)
                }
                MotionEvent.ACTION_UP -> {
                    isPressed = false
                    val tracker = velocity
                    velocity = null
                    // A tap that did not move the box opens its settings.
                    val slop = 8 * density
                    if (!active || (Math.abs(event.rawX - downX) < slop && Math.abs(event.rawY - downY) < slop)) {
                        tracker?.recycle()
                        openConfig(component)
                    } else if (tracker != null) {
                        tracker.addMovement(raw)
                        tracker.computeCurrentVelocity(1000, lazyState.value.maxFlingVelocity)
                        val release = ScrollstepFlingRelease(
                            tracker.xVelocity, tracker.yVelocity, travelled, event.eventTime - downTime,
                            event.rawX - downX, event.rawY - downY, recentSpeed, recentDistance,
                        )
                        tracker.recycle()
                        startFling(component, release)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    isPressed = false
                    velocity?.recycle()
                    velocity = null
                }
            }
            raw.recycle()
            return true
        }
    }

    companion object {
        /** Android 14+: the boxes go through the shared host. */
        @JvmStatic
        fun isApi34(): Boolean = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE
    }

    /** Cross-hair drawn under the finger while a target is picked. */
    private class PickMarkerView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED; style = Paint.Style.STROKE; strokeWidth = 3f }

        override fun onDraw(canvas: Canvas) {
            val cx = width / 2f
            val cy = height / 2f
            canvas.drawCircle(cx, cy, Math.min(cx, cy) - 2f, paint)
            canvas.drawLine(cx, 0f, cx, height.toFloat(), paint)
            canvas.drawLine(0f, cy, width.toFloat(), cy, paint)
        }
    }
}
