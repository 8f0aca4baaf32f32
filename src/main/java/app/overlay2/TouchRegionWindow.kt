package app.overlay2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.Region
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * The touch window of one slider B component: it draws [component] with [renderer] and, while the
 * overlay is in edit mode, drags ball A, ball B or (on the arrow) the whole component. Below
 * Android 13 its touchable region is the component's outline ([InsetsInvocationHandler] on the
 * hidden insets listener), so touches beside the balls and the arrow reach the app below.
 */
@SuppressLint("ViewConstructor")
class TouchRegionWindow internal constructor(
    context: Context,
    @JvmField val component: ComponentEntry,
    internal val renderer: BallSpriteRenderer,
    private val overlay: SliderBOverlay,
) : View(context) {
    /** Reused by [InsetsInvocationHandler] on every insets pass. */
    @JvmField val location = IntArray(2)
    @JvmField val tempRegion = Region()
    /** `InternalInsetsInfo.touchableRegion` and `setTouchableInsets`, found by reflection below Android 13. */
    var insetsField: Field? = null
    var insetsMethod: Method? = null
    private var insetsListener: Any? = null
    private var removeListener: Method? = null

    private val dragOrigin = PointF()
    private val pointASnapshot = PointF()
    private val pointBSnapshot = PointF()
    /** What the touch in progress moves. */
    private var target = Part.NONE

    private enum class Part { NONE, BALL_A, BALL_B, ARROW }

    /** Redraws the component and asks for a new insets pass. */
    fun refresh() {
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The component's points are screen coordinates.
        getLocationOnScreen(location)
        canvas.save()
        canvas.translate(overlay.offsetX - location[0], overlay.offsetY - location[1])
        renderer.drawStyled(canvas, component, HostState.IDLE_HOST)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Edit mode decides at the first touch; a drag in progress is finished either way.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !overlay.dragging) return false
        val x = event.rawX
        val y = event.rawY
        val a = component.pointA
        val b = component.pointB
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                target = when {
                    renderer.isInsideBall(x, y, a, a, b) -> Part.BALL_A
                    renderer.isInsideBall(x, y, b, a, b) -> Part.BALL_B
                    renderer.hitTestArrow(x, y, a, b) -> Part.ARROW
                    else -> Part.NONE
                }
                if (target == Part.NONE) return false
                dragOrigin.set(x, y)
                pointASnapshot.set(a)
                pointBSnapshot.set(b)
                overlay.onDragStart(this)
            }
            MotionEvent.ACTION_MOVE -> when (target) {
                Part.NONE -> return false
                Part.BALL_A -> a.set(x, y)
                Part.BALL_B -> b.set(x, y)
                Part.ARROW -> {
                    // Moves from the snapshots, so moves never pile up.
                    val dx = x - dragOrigin.x
                    val dy = y - dragOrigin.y
                    a.set(pointASnapshot.x + dx, pointASnapshot.y + dy)
                    b.set(pointBSnapshot.x + dx, pointBSnapshot.y + dy)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (target != Part.NONE) {
                target = Part.NONE
                overlay.onDragEnd(this)
            }
        }
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return
        try {
            val cis = Class.forName("android.view.ViewTreeObserver\$OnComputeInternalInsetsListener")
            val insetsInfo = Class.forName("android.view.ViewTreeObserver\$InternalInsetsInfo")
            insetsField = insetsInfo.getField("touchableRegion")
            insetsMethod = insetsInfo.getMethod("setTouchableInsets", Int::class.javaPrimitiveType)
            removeListener = ViewTreeObserver::class.java.getMethod("removeOnComputeInternalInsetsListener", cis)
            val proxy = Proxy.newProxyInstance(cis.classLoader, arrayOf(cis), InsetsInvocationHandler(this))
            ViewTreeObserver::class.java.getMethod("addOnComputeInternalInsetsListener", cis)
                .invoke(viewTreeObserver, proxy)
            insetsListener = proxy
        } catch (t: Throwable) {
            android.util.Log.e("SliderB-FC", "touch region listener failed: " + t.message)
        }
    }

    override fun onDetachedFromWindow() {
        insetsListener?.let { proxy ->
            try {
                removeListener?.invoke(viewTreeObserver, proxy)
            } catch (_: Throwable) {
            }
        }
        insetsListener = null
        super.onDetachedFromWindow()
    }
}
