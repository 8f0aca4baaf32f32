/*
 * Keeps the overlay window's touchable area in step with the region that regionCallback draws.
 * From API 33 the region is clipped to the view's size and set on the root surface control,
 * triggered by attach, requestUpdate, update and the view-tree layout and pre-draw listeners.
 * Above API 33, unforced updates share one Choreographer frame, and the listeners are dropped once
 * a non-empty region is applied. Below API 33 a reflective proxy for the hidden internal-insets
 * listener, run by InsetsListenerHandler, does the work instead; AppOverlayHost flags gate updates
 * and detach undoes all of it.
 */
package app.overlay

import android.graphics.Region
import android.os.Build
import android.util.Log
import android.view.Choreographer
import android.view.View
import android.view.ViewTreeObserver
import kotlin.jvm.functions.Function3
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Keeps an overlay [View]'s touch hit-region synchronised with the on-screen contributors.
 */
class OverlayTouchRegion(val view: View) {

    /** Fills the given region with the touchable area, offset by the given x and y. */
    var regionCallback: Function3<Region, Float, Float, Unit>? = null
    val location = IntArray(2)
    /**
     * Reused region that the callback fills, both in applyTouchableRegion and in
     * InsetsListenerHandler; its content holds only until the next fill.
     */
    val scratchRegion = Region()
    /**
     * Last region applied to the surface, in view-local coordinates. It is only written on API 33
     * and up, and an empty value makes containsTouch accept every point.
     */
    val touchRegion = Region()

    var listenerProxy: Any? = null
    var addListenerMethod: Method? = null
    var removeListenerMethod: Method? = null
    var setTouchableInsetsMethod: Method? = null
    var touchableRegionField: Field? = null
    /**
     * Set before the lookup is tried, so a failed lookup is not repeated on later attach calls.
     */
    var reflectionReady = false
    /**
     * True only after the proxy was added to the observer; it keeps attach from adding it twice
     * and detach from removing it when it was never added.
     */
    var listenerAttached = false

    // View tree listeners that re-apply the region after layout and before draw
    var layoutListener: LayoutListener? = null
    var preDrawListener: ClientHandlerCoroutine? = null
    var layoutPassCount = 0
    // Set once a non-empty region has been applied on API 34+ and the listeners removed;
    // reset by reregisterListeners() and detach().
    var regionFinalized = false
    var globalLayoutRegistered = false
    var preDrawRegistered = false

    val frameCallback: Choreographer.FrameCallback

    // Receives a copy of every region applied.
    var regionListener: ((Region) -> Unit)? = null

    // Pending Choreographer frame on API 34+.
    var frameCallbackPending = false

    init {
        // The region stays as it is while any contributor is active (FrameAction kind 1).
        frameCallback = Choreographer.FrameCallback {
            // Cleared first so that a scheduleUpdate call made after this frame can post a new
            // callback.
            frameCallbackPending = false
            if (!AppOverlayHost.isAnyContributorActive) applyTouchableRegion(false)
        }
    }

    /**
     * On API 33 and up, creates the listeners if missing, registers them and asks for a forced
     * apply, posted directly on API 33 and through scheduleUpdate above it. Below API 33 it looks
     * up the hidden insets API once and adds the proxy.
     */
    fun attach() {
        val isApi33Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (isApi33Plus) {
            if (layoutListener == null) layoutListener = LayoutListener(this)
            if (preDrawListener == null) preDrawListener = ClientHandlerCoroutine(this)
            registerLayoutListener()
            registerPreDrawListener()
            layoutPassCount = 0
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                scheduleUpdate(force = true)
            } else {
                view.post { applyTouchableRegion(true) }
            }
        } else {
            if (!reflectionReady) {
                reflectionReady = true
                try {
                    val cis =
                        Class.forName("android.view.ViewTreeObserver\$OnComputeInternalInsetsListener")
                    val insetsInfo =
                        Class.forName("android.view.ViewTreeObserver\$InternalInsetsInfo")
                    touchableRegionField = insetsInfo.getField("touchableRegion")
                    setTouchableInsetsMethod =
                        insetsInfo.getMethod("setTouchableInsets", Int::class.javaPrimitiveType)
                    addListenerMethod = ViewTreeObserver::class.java.getMethod(
                        "addOnComputeInternalInsetsListener", cis
                    )
                    removeListenerMethod = ViewTreeObserver::class.java.getMethod(
                        "removeOnComputeInternalInsetsListener", cis
                    )
                    listenerProxy = Proxy.newProxyInstance(
                        cis.classLoader,
                        arrayOf(cis),
                        InsetsListenerHandler(this)
                    )
                } catch (t: Throwable) {
                    listenerProxy = null
                    android.util.Log.e(TAG, "ensureReflectionReady FAILED: " + t.message)
                }
            }
            if (!listenerAttached && listenerProxy != null) {
                try {
                    addListenerMethod?.invoke(view.viewTreeObserver, listenerProxy)
                    // Set only after the add succeeded, so a failed add is tried again on the next
                    // attach.
                    listenerAttached = true
                } catch (_: Throwable) {
                }
            }
        }
    }

    /**
     * Removes both view-tree listeners while the observer is alive and clears the registration
     * flags either way. It then drops the listener objects, clears touchRegion, resets the surface
     * touchable region to null on API 33 and up, and removes the reflective listener if it was
     * added.
     */
    fun detach() {
        layoutListener?.let {
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(it)
            }
        }
        globalLayoutRegistered = false
        preDrawListener?.let {
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnPreDrawListener(it)
            }
        }
        preDrawRegistered = false
        layoutListener = null
        preDrawListener = null
        layoutPassCount = 0
        frameCallbackPending = false
        regionFinalized = false
        touchRegion.setEmpty()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            try {
                view.rootSurfaceControl?.let {
                    it.setTouchableRegion(null)
                }
            } catch (_: Throwable) {
            }
        }
        if (listenerAttached && listenerProxy != null) {
            try {
                removeListenerMethod?.invoke(view.viewTreeObserver, listenerProxy)
            } catch (_: Throwable) {
            }
            listenerAttached = false
        }
    }

    /**
     * Shifts raw screen coordinates into view-local space before testing: for a view at screen
     * (100, 200), raw (150.7, 260) is tested as (50, 60). An empty touchRegion, the only state
     * below API 33, counts as a hit.
     */
    fun containsTouch(rawX: Float, rawY: Float): Boolean {
        if (touchRegion.isEmpty) return true
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)
        return touchRegion.contains(
            rawX.toInt() - screenLocation[0],
            rawY.toInt() - screenLocation[1]
        )
    }

    /**
     * Above API 33 it first re-registers the listeners, undoing finalization, then forces an apply
     * through scheduleUpdate. On API 33 it posts a forced apply, and below that it only asks for a
     * new layout.
     */
    fun requestUpdate() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            reregisterListeners()
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                scheduleUpdate(force = true)
            } else {
                view.post { applyTouchableRegion(true) }
            }
        } else {
            view.requestLayout()
        }
    }

    fun update(force: Boolean) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) return
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            scheduleUpdate(force)
        } else {
            applyTouchableRegion(force)
        }
    }

    /**
     * Above API 33, unforced calls are dropped while AppOverlayHost defers updates, and every call
     * is dropped while a contributor is active. A forced call posts an apply, while unforced calls
     * share one Choreographer callback, so three calls before the next frame give one apply.
     */
    fun scheduleUpdate(force: Boolean) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            applyTouchableRegion(force)
            return
        }
        if (AppOverlayHost.isUpdateDeferred && !force) return
        if (AppOverlayHost.isAnyContributorActive) return
        if (force) {
            view.post { applyTouchableRegion(true) }
            return
        }
        if (frameCallbackPending) return
        frameCallbackPending = true
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    fun reregisterListeners() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) return
        // Clearing the flag lets the next non-empty apply remove the listeners again.
        regionFinalized = false
        registerLayoutListener()
        registerPreDrawListener()
    }

    /**
     * Fills scratchRegion from the callback with offset 0, 0 (view-local), clips it to the view
     * bounds and sets it on the root surface control. Nothing happens below API 33, on an unforced
     * call while a contributor is active, without a callback, or before a root surface control
     * exists.
     */
    fun applyTouchableRegion(force: Boolean) {
        val isApi33Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (!isApi33Plus) return
        if (!force && AppOverlayHost.isAnyContributorActive) return
        val callback = regionCallback ?: return
        val surfaceControl = view.rootSurfaceControl
        if (surfaceControl == null) {
            if (force) {
                Log.w(TAG, "rootSurfaceControl null, defer region apply")
            }
            return
        }
        val region = scratchRegion
        region.setEmpty()
        callback.invoke(region, 0f, 0f)
        // An empty result gives the window an empty touchable region while touchRegion is cleared,
        // so containsTouch then accepts every point.
        if (region.isEmpty) {
            try {
                surfaceControl.setTouchableRegion(Region())
            } catch (_: Throwable) {
            }
            touchRegion.setEmpty()
            return
        }
        // Sizes are raised to at least 1 so that an unmeasured 0x0 view still gives a 1x1 clip
        // rectangle.
        val rawWidth = view.width.coerceAtLeast(1)
        val rawHeight = view.height.coerceAtLeast(1)
        val windowFittedRegion = Region(region).apply {
            op(Region(0, 0, rawWidth, rawHeight), Region.Op.INTERSECT)
        }
        val rawBounds = region.bounds
        val windowRect = Region(0, 0, rawWidth, rawHeight)
        // The warning fires only when the raw region overlaps the window but reaches past an edge.
        // For a 500x300 view with bounds (400, 250, 600, 350), the clipped region is (400, 250,
        // 500, 300) and the log is written.
        val windowContains = windowRect.quickReject(rawBounds).not()
        val boundsClipped =
            rawBounds.right > rawWidth || rawBounds.bottom > rawHeight || rawBounds.left < 0 || rawBounds.top < 0
        if (windowContains && boundsClipped) {
            Log.w(
                TAG,
                "touchableRegion clipped to window ${rawWidth}x$rawHeight raw=$rawBounds (window must contain Region per setTouchableRegion docs)"
            )
        }
        // An unforced call with an unchanged clipped region skips the surface call, because Region
        // equality compares content.
        if (!force && touchRegion == windowFittedRegion) return
        try {
            // The surface, touchRegion and the listener each get their own copy, so scratchRegion
            // can be refilled afterwards. If this call throws, touchRegion keeps its old value and
            // the next unforced call tries again.
            surfaceControl.setTouchableRegion(Region(windowFittedRegion))
            touchRegion.set(windowFittedRegion)
            regionListener?.invoke(Region(windowFittedRegion))
            // True only above API 33, for a non-empty clipped region, while regionFinalized is
            // unset. Both view-tree listeners are then removed, so later applies come only from
            // calls into this class.
            val finalized = Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU &&
                !windowFittedRegion.isEmpty &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU &&
                !regionFinalized
            if (finalized) {
                layoutListener?.let {
                    if (view.viewTreeObserver.isAlive) {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(it)
                    }
                }
                globalLayoutRegistered = false
                preDrawListener?.let {
                    if (view.viewTreeObserver.isAlive) {
                        view.viewTreeObserver.removeOnPreDrawListener(it)
                    }
                }
                preDrawRegistered = false
                regionFinalized = true
            }
        } catch (t: Throwable) {
            android.util.Log.e(TAG, "setTouchableRegion failed: " + t.message)
        }
    }

    fun registerLayoutListener() {
        // Does nothing before attach creates the listener, after detach, or when the listener is
        // already registered. If the observer is dead, the flag stays false so a later call
        // retries.
        val layoutListener = layoutListener ?: return
        if (globalLayoutRegistered) return
        if (view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            globalLayoutRegistered = true
        }
    }

    fun registerPreDrawListener() {
        val preDrawListener = preDrawListener ?: return
        if (preDrawRegistered) return
        if (view.viewTreeObserver.isAlive) {
            view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
            preDrawRegistered = true
        }
    }

    companion object {
        private const val TAG = "OverlayTouchRegion"
    }
}
