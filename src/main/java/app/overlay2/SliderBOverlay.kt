package app.overlay2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.view.Choreographer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.overlay.AppVisibility
import app.overlay.DotRenderer
import app.overlay.OverlayFgInitializer
import app.overlay.OverlayOpacity
import app.overlay.OverlayWindows
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** Lets callers clear the detach listener the way a Java setter would. */
internal fun DetachableSurfaceView.setOnDetachedListener(listener: (() -> Unit)?) {
    onDetachedListener = listener
}

/** Component scale the user set for overlays (prefs overlay_component_scale/scale), within 0.5..1.5. */
internal fun overlayScale(context: Context): Float = app.overlay.OverlayScale.getScale(context)

/**
 * One slider component of the overlay: a swipe from ball A at [pointA] to ball B at [pointB],
 * labelled [textA] and [textB]; [zOrder] orders the components when they are drawn together.
 * [bounds] is the screen area of its touch window once a drag has settled ([dirty] until then).
 */
data class ComponentEntry(@JvmField val id: Int) {
    @JvmField val pointA = PointF()
    @JvmField val pointB = PointF()
    @JvmField var zOrder = 0
    @JvmField val bounds = Rect()
    @JvmField var dirty = false

    fun textA(): String = "${id}A"

    fun textB(): String = "${id}B"
}

/**
 * Slider B overlay: every component is drawn by the first commit's [BallSpriteRenderer] in its own
 * touch window ([TouchRegionWindow]), sized to the component. In edit mode ([dragging]) the
 * components orbit slightly ([frameScheduler] feeds [offsetX]/[offsetY] through
 * [SliderValueListener]) and can be dragged: while a drag runs the component is painted on the
 * full-screen [drawSurface] by [drawDriver], and when it ends its window moves to the new bounds
 * and [presenter] shows it again a few frames later ([SliderAction] kind 0). On Android 14+ the
 * windows wait for the accessibility service ([SliderHideCallback]).
 */
class SliderBOverlay(@JvmField val service: FloatingSliderBService) {
    var onCountChanged: ((Int) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    val components = mutableListOf<ComponentEntry>()
    val positions = HashMap<Int, Point>()
    val sizes = HashMap<Int, Int>()
    @JvmField val views = LinkedHashMap<Int, TouchRegionWindow>()
    @JvmField val viewParams = HashMap<Int, WindowManager.LayoutParams>()
    val touchStates = HashMap<Int, Boolean>()
    val activeAnimations = HashMap<Int, ValueAnimator>()
    val history = History()

    internal val renderer = BallSpriteRenderer(service)
    internal val drawSurface = DetachableSurfaceView(service)
    var drawSurfaceAttached = false
    @JvmField val drawDriver = CanvasFrameScheduler(drawSurface)
    val presenter = SliderPresenter(windowManager(), drawSurface)

    /** True once the overlay's windows can be shown; on Android 14+ that waits for accessibility. */
    @JvmField var attached = false
    @JvmField var accessibilityRetryRunnable: SliderHideCallback? = null

    /** The components as last drawn; null before the first draw and after teardown. */
    var lastState: List<ComponentEntry>? = null

    var dragging = false
    internal var visibilityListener: AppVisibility.VisibilityListener? = null
    var foregroundListener: OverlayFgInitializer.ForegroundListener? = null

    /** Parent job of the overlay's timed work; cancelled at teardown. */
    val ticker: Job = SupervisorJob()

    /** Orbit offset of the components in edit mode. */
    @JvmField var offsetX = 0f
    @JvmField var offsetY = 0f
    @Suppress("UNCHECKED_CAST")
    val frameScheduler = DotRenderer.SpinnerAnimator(SliderValueListener(this) as (Float, Float) -> Unit)

    private val dragged = LinkedHashSet<Int>()
    private var nextId = 1
    private var visible = true
    private val density = service.resources.displayMetrics.density

    /** Entries of what happened to the components, newest last. */
    class History {
        val entries = mutableListOf<String>()
    }

    init {
        drawDriver.itemsProvider = { components.filter { it.id in dragged } }
        drawDriver.drawer = { canvas, items -> drawComponents(canvas, items) }
    }

    /** The touch windows by component id. */
    val touchViews: MutableMap<Int, TouchRegionWindow> get() = views

    var initialized: Boolean
        get() = attached
        set(value) { attached = value }

    /** The accessibility watcher, as the service removes it at teardown. */
    var windowCallback: OverlayWindows.OverlayListener?
        get() = accessibilityRetryRunnable
        set(value) { accessibilityRetryRunnable = value as SliderHideCallback? }

    fun windowManager(): WindowManager = OverlayWindows.getWindowManager(service)

    val windowManager: WindowManager get() = windowManager()

    /**
     * Registers the overlay's listeners and shows the windows of the components made so far. On
     * Android 14+ without the accessibility service it waits: a [SliderHideCallback] tries again
     * on each accessibility change.
     */
    fun attachOverlay() {
        if (attached) return
        if (!OverlayWindows.isAccessibilityReady()) {
            if (accessibilityRetryRunnable == null) {
                val watcher = SliderHideCallback(this)
                accessibilityRetryRunnable = watcher
                OverlayWindows.registerListener(watcher)
            }
            return
        }
        attached = true
        val listener = object : AppVisibility.VisibilityListener {
            override fun onForeground() = setComponentsAlpha(visible)
            override fun onBackground() = setComponentsAlpha(visible)
        }
        visibilityListener = listener
        AppVisibility.addListener(listener)
        val fg = OverlayFgInitializer.ForegroundListener { invalidateAll() }
        foregroundListener = fg
        OverlayFgInitializer.listeners.add(fg)
        for (view in views.values) addWindow(view)
    }

    fun addComponent() {
        val id = nextId++
        val offset = components.size * (40 * density)
        val entry = ComponentEntry(id)
        entry.pointA.set(120 * density + offset, 300 * density + offset)
        entry.pointB.set(entry.pointA.x, entry.pointA.y + 200 * density)
        entry.zOrder = (components.maxOfOrNull { it.zOrder } ?: 0) + 1
        components.add(entry)
        computeBounds(entry, entry.bounds)
        val view = TouchRegionWindow(service, entry, renderer, this)
        views[id] = view
        viewParams[id] = paramsFor(entry.bounds)
        updatePlacement(id)
        if (attached) addWindow(view)
        history.entries.add("add:$id")
        lastState = components.toList()
        onCountChanged?.invoke(components.size)
    }

    fun removeComponent(id: Int) {
        if (!components.removeAll { it.id == id }) return
        cancelAnimation(id)
        dragged.remove(id)
        views.remove(id)?.let { view ->
            try {
                if (view.parent != null) windowManager().removeView(view)
            } catch (e: RuntimeException) {
                android.util.Log.w("SliderB-FC", "removeView TouchView#$id failed: ${e.message}")
            }
        }
        viewParams.remove(id)
        touchStates.remove(id)
        positions.remove(id)
        sizes.remove(id)
        history.entries.add("remove:$id")
        lastState = components.toList()
        onCountChanged?.invoke(components.size)
    }

    /** Leaves edit mode: stops the orbit and drops any touch in progress. */
    fun endDrag() {
        dragging = false
        frameScheduler.stop()
        touchStates.clear()
        invalidateAll()
    }

    fun cancelAnimation(id: Int) {
        activeAnimations.remove(id)?.cancel()
    }

    fun cancelAllAnimations() {
        for (animator in activeAnimations.values.toList()) animator.cancel()
        activeAnimations.clear()
    }

    fun invalidateAll() {
        for (view in views.values) view.invalidate()
    }

    /** Shows ([visible] true) or hides the components; hidden components take no touches. */
    fun setComponentsAlpha(visible: Boolean) {
        this.visible = visible
        for ((id, view) in views) {
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            viewParams[id]?.let { applyTouchable(it) }
            updateWindow(id)
        }
    }

    /** Reloads the opacity the renderer draws with (prefs overlay_component_opacity, 0.1..1). */
    fun applyOpacity() {
        OverlayOpacity.cached = service.applicationContext
            .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .getFloat("alpha", 1f)
            .coerceIn(0.1f, 1f)
        invalidateAll()
    }

    /** The renderer reads the new scale; each window is fitted to its component again. */
    fun applyScale() {
        for (entry in components) {
            computeBounds(entry, entry.bounds)
            val lp = viewParams[entry.id] ?: continue
            lp.x = entry.bounds.left
            lp.y = entry.bounds.top
            lp.width = entry.bounds.width().coerceAtLeast(1)
            lp.height = entry.bounds.height().coerceAtLeast(1)
            updatePlacement(entry.id)
            updateWindow(entry.id)
        }
        invalidateAll()
    }

    /** Draws [items] on the draw surface in their drawing order, as they look while dragged. */
    fun drawComponents(canvas: Canvas, items: List<ComponentEntry>) {
        for (entry in items.sortedWith(LayerBoundsComparator<ComponentEntry>())) {
            renderer.drawStyled(canvas, entry, HostState.DRAGGING)
        }
    }

    /** Puts the component above the others in the drawing order. */
    fun bringToFront(id: Int) {
        val entry = components.firstOrNull { it.id == id } ?: return
        entry.zOrder = components.maxOf { it.zOrder } + 1
    }

    /** A drag of [view]'s component starts: the draw surface paints it while its window is hidden. */
    fun onDragStart(view: TouchRegionWindow) {
        val id = view.component.id
        touchStates[id] = true
        dragged.add(id)
        ensureDrawSurfaceAttached()
        view.alpha = 0f
        drawDriver.paused = true
        scheduleFrame()
    }

    /**
     * The drag of [view]'s component ends: its window moves to the component's new bounds and
     * shows again after three frames, when [SliderAction] settles it.
     */
    fun onDragEnd(view: TouchRegionWindow) {
        val entry = view.component
        touchStates[entry.id] = false
        dragged.remove(entry.id)
        if (dragged.isEmpty()) drawDriver.paused = false
        val bounds = Rect()
        computeBounds(entry, bounds)
        entry.dirty = true
        viewParams[entry.id]?.let { lp ->
            lp.x = bounds.left
            lp.y = bounds.top
            lp.width = bounds.width().coerceAtLeast(1)
            lp.height = bounds.height().coerceAtLeast(1)
        }
        updatePlacement(entry.id)
        updateWindow(entry.id)
        history.entries.add("move:${entry.id}")
        lastState = components.toList()
        presenter.scheduleTransition(view, SliderAction(entry, bounds, view, 0, this), 3)
    }

    /** Asks the draw driver for a frame unless one is pending. */
    fun scheduleFrame() {
        if (!drawDriver.scheduled) {
            drawDriver.scheduled = true
            drawDriver.choreographer.postFrameCallback(drawDriver.frameCallback)
        }
    }

    /** Takes the draw surface's window away once no component is dragged. */
    fun releaseDrawSurfaceIfIdle() {
        if (dragged.isNotEmpty() || !drawSurfaceAttached) return
        try {
            windowManager().removeView(drawSurface)
        } catch (e: Throwable) {
            android.util.Log.w("SliderB-FC", "removeView DrawSurface failed: ${e.message}")
        }
        drawSurfaceAttached = false
    }

    private fun ensureDrawSurfaceAttached() {
        if (drawSurfaceAttached) return
        val lp = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.START }
        drawSurface.updateZOrder()
        try {
            windowManager().addView(drawSurface, lp)
            drawSurfaceAttached = true
        } catch (e: Throwable) {
            android.util.Log.w("SliderB-FC", "addView DrawSurface failed: ${e.message}")
        }
    }

    /** The component's screen area: both balls and the arrow, within the screen. */
    private fun computeBounds(entry: ComponentEntry, out: Rect) {
        val metrics = service.resources.displayMetrics
        renderer.computeLineBounds(out, entry.pointA, entry.pointB, metrics.widthPixels, metrics.heightPixels, (2 * density).toInt())
    }

    private fun updatePlacement(id: Int) {
        val lp = viewParams[id] ?: return
        positions[id] = Point(lp.x, lp.y)
        sizes[id] = lp.width
    }

    private fun paramsFor(bounds: Rect): WindowManager.LayoutParams =
        WindowManager.LayoutParams(
            bounds.width().coerceAtLeast(1), bounds.height().coerceAtLeast(1),
            OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = bounds.left
            y = bounds.top
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) app.overlay.WindowLayoutParamsHelper.applyAndroid14Flags(this)
            applyTouchable(this)
        }

    private fun applyTouchable(lp: WindowManager.LayoutParams) {
        lp.flags = if (visible) lp.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
            else lp.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
    }

    private fun addWindow(view: TouchRegionWindow) {
        val lp = viewParams[view.component.id] ?: return
        try {
            if (view.parent == null) windowManager().addView(view, lp)
        } catch (e: RuntimeException) {
            android.util.Log.w("SliderB-FC", "addView TouchView#${view.component.id} failed: ${e.message}")
        }
    }

    private fun updateWindow(id: Int) {
        val view = views[id] ?: return
        val lp = viewParams[id] ?: return
        if (view.parent == null) return
        try {
            windowManager().updateViewLayout(view, lp)
        } catch (e: RuntimeException) {
            android.util.Log.w("SliderB-FC", "updateViewLayout TouchView#$id failed: ${e.message}")
        }
    }
}
