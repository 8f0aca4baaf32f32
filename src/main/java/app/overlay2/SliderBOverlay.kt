package app.overlay2

import android.animation.ValueAnimator
import android.app.Service
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PointF
import android.view.Choreographer
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.overlay.AppVisibility
import app.overlay.OverlayFgInitializer
import app.overlay.OverlayWindows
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
 */
data class ComponentEntry(@JvmField val id: Int) {
    @JvmField val pointA = PointF()
    @JvmField val pointB = PointF()
    @JvmField var zOrder = 0

    fun textA(): String = "${id}A"

    fun textB(): String = "${id}B"
}

/**
 * Slider B overlay: every component is a round handle in its own overlay window. In edit mode
 * ([dragging]) the handles can be dragged and [frameScheduler] pulses them; opacity and scale
 * come from the shared overlay settings.
 */
class SliderBOverlay(private val service: Service) {
    var onCountChanged: ((Int) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null

    val components = mutableListOf<ComponentEntry>()
    val positions = HashMap<Int, Point>()
    val sizes = HashMap<Int, Int>()
    val touchViews = LinkedHashMap<Int, View>()
    val touchStates = HashMap<Int, Boolean>()
    val activeAnimations = HashMap<Int, ValueAnimator>()
    val history = History()

    internal val drawSurface = DetachableSurfaceView(service)
    var drawSurfaceAttached = false
    var initialized = false

    /** The components as last drawn; null before the first draw and after teardown. */
    var lastState: List<ComponentEntry>? = null

    var dragging = false
    internal var visibilityListener: AppVisibility.VisibilityListener? = null
    var foregroundListener: OverlayFgInitializer.ForegroundListener? = null
    var windowCallback: OverlayWindows.OverlayListener? = null

    /** Parent job of the overlay's timed work; cancelled at teardown. */
    val ticker: Job = SupervisorJob()
    val frameScheduler = PulseTicker { invalidateAll() }

    private var nextId = 1
    private var visible = true
    private val density = service.resources.displayMetrics.density

    /** Entries of what happened to the components, newest last. */
    class History {
        val entries = mutableListOf<String>()
    }

    /**
     * Calls [onFrame] once per frame while started; [phase] moves by [speed] per frame and
     * swings within ±[amplitude].
     */
    class PulseTicker(private val onFrame: () -> Unit) {
        var amplitude = 0f
            private set
        var phase = 0f
            private set
        private var speed = 0f
        private var running = false
        private val callback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (!running) return
                phase = (phase + speed) % 360f
                onFrame()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }

        fun start(amplitude: Float, speed: Float) {
            this.amplitude = amplitude
            this.speed = speed
            if (running) return
            running = true
            Choreographer.getInstance().postFrameCallback(callback)
        }

        fun stop() {
            running = false
            Choreographer.getInstance().removeFrameCallback(callback)
            phase = 0f
        }
    }

    fun windowManager(): WindowManager = OverlayWindows.getWindowManager(service)

    /** Registers the overlay's listeners; the components themselves come with [addComponent]. */
    fun attachOverlay() {
        if (initialized) return
        initialized = true
        val listener = object : AppVisibility.VisibilityListener {
            override fun onForeground() = setComponentsAlpha(visible)
            override fun onBackground() = setComponentsAlpha(visible)
        }
        visibilityListener = listener
        AppVisibility.addListener(listener)
        val fg = OverlayFgInitializer.ForegroundListener { invalidateAll() }
        foregroundListener = fg
        OverlayFgInitializer.listeners.add(fg)
        val wc = OverlayWindows.OverlayListener { invalidateAll() }
        windowCallback = wc
        OverlayWindows.callbacks.add(wc)
    }

    fun addComponent() {
        val id = nextId++
        val size = (56 * density * overlayScale(service)).toInt()
        val offset = components.size * (size / 2)
        val entry = ComponentEntry(id)
        components.add(entry)
        positions[id] = Point((120 * density).toInt() + offset, (300 * density).toInt() + offset)
        sizes[id] = size
        val view = HandleView(service, id)
        try {
            windowManager().addView(view, paramsFor(id))
            touchViews[id] = view
        } catch (e: RuntimeException) {
            android.util.Log.w("SliderB-FC", "addView TouchView#$id failed: ${e.message}")
        }
        history.entries.add("add:$id")
        lastState = components.toList()
        applyOpacity()
        onCountChanged?.invoke(components.size)
    }

    fun removeComponent(id: Int) {
        if (!components.removeAll { it.id == id }) return
        cancelAnimation(id)
        touchViews.remove(id)?.let { view ->
            try {
                if (view.parent != null) windowManager().removeView(view)
            } catch (e: RuntimeException) {
                android.util.Log.w("SliderB-FC", "removeView TouchView#$id failed: ${e.message}")
            }
        }
        touchStates.remove(id)
        positions.remove(id)
        sizes.remove(id)
        history.entries.add("remove:$id")
        lastState = components.toList()
        onCountChanged?.invoke(components.size)
    }

    /** Leaves edit mode: stops the pulse and drops any touch in progress. */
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
        for (view in touchViews.values) view.invalidate()
    }

    /** Shows ([visible] true) or hides the components; hidden components take no touches. */
    fun setComponentsAlpha(visible: Boolean) {
        this.visible = visible
        for ((id, view) in touchViews) {
            view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            updateWindow(id, view)
        }
    }

    fun applyOpacity() {
        val alpha = service.applicationContext
            .getSharedPreferences("overlay_component_opacity", Context.MODE_PRIVATE)
            .getFloat("alpha", 1f)
            .coerceIn(0.1f, 1f)
        for (view in touchViews.values) view.alpha = alpha
    }

    fun applyScale() {
        val size = (56 * density * overlayScale(service)).toInt()
        for ((id, view) in touchViews) {
            sizes[id] = size
            updateWindow(id, view)
        }
    }

    private fun paramsFor(id: Int): WindowManager.LayoutParams {
        val size = sizes[id] ?: 0
        val pos = positions[id] ?: Point()
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        if (!visible) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        return WindowManager.LayoutParams(
            size, size, OverlayWindows.getOverlayWindowType(), flags, PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = pos.x
            y = pos.y
        }
    }

    private fun updateWindow(id: Int, view: View) {
        if (view.parent == null) return
        try {
            windowManager().updateViewLayout(view, paramsFor(id))
        } catch (e: RuntimeException) {
            android.util.Log.w("SliderB-FC", "updateViewLayout TouchView#$id failed: ${e.message}")
        }
    }

    /** A round handle; in edit mode it follows the finger. */
    private inner class HandleView(context: Context, private val id: Int) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var downRawX = 0f
        private var downRawY = 0f
        private var startPos = Point()

        override fun onDraw(canvas: Canvas) {
            val pressed = touchStates[id] == true
            paint.color = if (pressed) Color.argb(230, 33, 150, 243) else Color.argb(200, 66, 66, 66)
            val pulse = if (dragging) frameScheduler.amplitude * Math.sin(Math.toRadians(frameScheduler.phase.toDouble())).toFloat() else 0f
            val radius = (minOf(width, height) / 2f - frameScheduler.amplitude).coerceAtLeast(1f) + pulse / 2f
            canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchStates[id] = true
                    downRawX = event.rawX
                    downRawY = event.rawY
                    startPos = Point(positions[id] ?: Point())
                    invalidate()
                }
                MotionEvent.ACTION_MOVE -> if (dragging) {
                    positions[id] = Point(
                        startPos.x + (event.rawX - downRawX).toInt(),
                        startPos.y + (event.rawY - downRawY).toInt(),
                    )
                    updateWindow(id, this)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchStates[id] = false
                    if (dragging) history.entries.add("move:$id")
                    invalidate()
                }
            }
            return true
        }
    }
}
