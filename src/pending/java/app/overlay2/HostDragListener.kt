package app.overlay2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import app.overlay.AppOverlayHost
import app.overlay.BooleanStateTask
import app.overlay.ComponentRedrawTask
import app.overlay.DotRenderer
import app.overlay.DrawSurfacePolicy
import app.overlay.OverlayMode
import app.overlay.OverlayScale

/**
 * Touch callbacks take effect only while the host reports a drag in progress.
 */
class HostDragListener(private val host: SliderBOverlay) : TouchRegionWindow.Listener {
    override val isHostEnabled: Boolean get() = host.dragging

    override fun isPointInComponent(
        touchView: TouchRegionWindow,
        x: Float,
        y: Float
    ): Boolean {
        val component = touchView.component
        return host.hitTestDragHandle(component, x, y)
    }

    override fun onTouchDown(
        touchView: TouchRegionWindow,
        x: Float,
        y: Float
    ) {
        val component = touchView.component
        val (centerX, centerY) = host.componentCenter(component)
        // The user-chosen scale is read from preferences once and cached afterwards
        val dotHalfSize = OverlayScale.cached?.toFloat() ?: run {
            val prefs = host.service.applicationContext
                .getSharedPreferences("overlay_component_scale", Context.MODE_PRIVATE)
            // A missing value counts as 1, and any stored value is clamped before caching. For
            // example, 2.0 becomes 1.5 and 0.2 becomes 0.5.
            val scale = (if (prefs.contains("scale")) prefs.getFloat("scale", 1f) else 1f)
                .coerceIn(0.5f, 1.5f)
            OverlayScale.cached = scale
            scale
        }
        // A touch on the dot removes that component, and the drag ends only once none are left. A
        // touch anywhere else ends the drag at once.
        if (DotRenderer.hitTest(x, y, centerX, centerY, dotHalfSize)) {
            host.removeComponent(component.id)
            if (host.components.isEmpty()) {
                host.endDrag()
            }
        } else {
            host.endDrag()
        }
    }

    override fun onDragMove(
        touchView: TouchRegionWindow,
        x: Float,
        y: Float
    ) {
        val component = touchView.component
        // An endpoint state moves just that point to the touch. DRAG adds the offset from
        // dragOrigin to the snapshots, so moves never pile up. For example, snapshot (100,50),
        // origin (10,10) and touch (30,15) give (120,55).
        when (component.state) {
            CaptureParams.STARTING_POINT -> {
                component.startPoint.set(x, y)
                host.updateSlices(component.startPoint)
            }
            CaptureParams.ENDING_POINT -> {
                component.endPoint.set(x, y)
                host.updateSlices(component.endPoint)
            }
            CaptureParams.DRAG -> {
                val dx = x - component.dragOrigin.x
                val dy = y - component.dragOrigin.y
                component.startPoint.set(
                    component.startPointSnapshot.x + dx,
                    component.startPointSnapshot.y + dy
                )
                component.endPoint.set(
                    component.endPointSnapshot.x + dx,
                    component.endPointSnapshot.y + dy
                )
                host.updateSlices(component.startPoint)
                host.updateSlices(component.endPoint)
            }
            CaptureParams.NONE -> Unit
        }
        // On the fallback path frameScheduled is checked first, so at most one Choreographer frame
        // callback is pending at a time.
        if (Build.VERSION.SDK_INT >= 34) {
            AppOverlayHost.invalidateOverlay()
        } else if (SliderBOverlay.usesComponentRedraw()) {
            host.redrawComponent(component.id)
        } else if (host.needsDrawSurface) {
            host.touchViews[component.id]?.postInvalidateOnAnimation()
        } else {
            val driver = host.drawDriver
            if (!driver.frameScheduled) {
                driver.frameScheduled = true
                driver.choreographer.postFrameCallback(driver.frameCallback)
            }
        }
    }

    override fun onDragStart(
        touchView: TouchRegionWindow,
        target: CaptureParams
    ) {
        with(host) {
            // A second drag start while one is already running is ignored.
            if (dragging) return
            val component = touchView.component
            Log.d("SliderB-FC", "onDragStart id=${component.id} target=$target")
            if (needsDrawSurface) {
                val componentId = component.id
                // On API 34 and above, this component becomes the host's active contributor and
                // the old cached frame is dropped. After that, either a full redraw is forced or a
                // cache is kept when the padded bounds allow it.
                if (Build.VERSION.SDK_INT >= 34) {
                    var cacheReusable = false
                    AppOverlayHost.cancelInteractionGrace("contributor_interaction")
                    AppOverlayHost.cancelPendingRelease("contributor_interaction")
                    AppOverlayHost.activeContributorId = componentId
                    AppOverlayHost.markContributorActive("contributor_interaction")
                    AppOverlayHost.ensureHostAttached()
                    AppOverlayHost.hostView?.setLayerType(View.LAYER_TYPE_NONE, null)
                    AppOverlayHost.cancelPendingRelease("drag_start")
                    AppOverlayHost.dragActive = true
                    AppOverlayHost.frameCache?.recycle()
                    AppOverlayHost.frameCache = null
                    if (AppOverlayHost.isFullRedrawMode()) {
                        AppOverlayHost.setPartialRedraw(false)
                        AppOverlayHost.dirtyRect.setEmpty()
                        AppOverlayHost.hostView?.invalidate()
                    } else {
                        AppOverlayHost.updateDirtyBounds()
                        val rect = Rect()
                        AppOverlayHost.getContributorBounds(rect)
                        val padding = AppOverlayHost.dirtyPadding()
                        // A negative inset grows the rect outward by the padding, then clamps it
                        // to the host. An empty rect is left as it is.
                        if (!rect.isEmpty && padding > 0) {
                            rect.inset(-padding, -padding)
                            AppOverlayHost.clampToHost(rect)
                        }
                        // The cached frame can be reused when the dragged area already lies inside it
                        if (rect.isEmpty || AppOverlayHost.cachedBounds.contains(rect)) {
                            AppOverlayHost.retainFrameCache()
                            cacheReusable = true
                        }
                        // The posted task receives whether the cached frame was kept.
                        AppOverlayHost.hostView?.post(BooleanStateTask(cacheReusable))
                    }
                    AppOverlayHost.invalidateOverlay()
                } else if (SliderBOverlay.usesComponentRedraw()) {
                    touchView.alpha = 1f
                    redrawComponent(componentId)
                } else {
                    touchView.alpha = 1f
                    touchView.invalidate()
                }
            } else {
                // Here the draw surface paints the component in the dragging state, and the touch
                // window's own view is hidden with alpha 0.
                drawSurface.setDrawCallback { canvas ->
                    drawComponent(canvas, component, HostState.DRAGGING)
                }
                touchView.alpha = 0f
            }
            // Below API 34 the frame driver is paused for the drag, but one frame is still
            // scheduled if none is pending.
            if (Build.VERSION.SDK_INT < 34) {
                val driver = drawDriver
                driver.paused = true
                if (!driver.frameScheduled) {
                    driver.frameScheduled = true
                    driver.choreographer.postFrameCallback(driver.frameCallback)
                }
            }
        }
    }

    override fun onDragEnd(touchView: TouchRegionWindow) {
        val component = touchView.component
        Log.d("SliderB-FC", "onDragEnd id=${component.id}")
        // Resetting this state first means the check below counts only other components that are
        // still mid-drag.
        component.state = CaptureParams.NONE
        val draggingVisible = host.getVisibleComponents().any {
            it.state != CaptureParams.NONE
        }
        // The paused driver resumes only when no visible component is still in a drag state.
        if (!draggingVisible && Build.VERSION.SDK_INT < 34) {
            val driver = host.drawDriver
            driver.paused = false
            if (!driver.frameScheduled) {
                driver.frameScheduled = true
                driver.choreographer.postFrameCallback(driver.frameCallback)
            }
        }
        val sdk = Build.VERSION.SDK_INT
        with(host) {
            // API 30 to 32 restore the touch window and return here. API 33 and below 30 fall
            // through to the layout path further down.
            if (sdk in 30 until 33) {
                component.active = false
                computeComponentBounds(component.bounds, component)
                touchView.alpha = 1f
                restoreTouchWindow(component.id)
                invalidateComponent(component.id)
                syncTouchRegion(component)
                Log.d("SliderB-FC", "shrink done id=${component.id}")
                return
            }
            // On API 34 and above, redrawing passes back to the shared host, which gets a forced
            // full redraw and a fresh layout.
            if (sdk >= 34) {
                computeComponentBounds(component.bounds, component)
                component.active = false
                clearDragState(component.id)
                refreshWindows()
                restoreTouchWindow(component.id)
                clearDragState(component.id)
                AppOverlayHost.hostView?.setLayerType(View.LAYER_TYPE_NONE, null)
                val componentId = component.id
                val hostView = AppOverlayHost.hostView
                if (hostView != null) {
                    AppOverlayHost.dragActive = false
                    AppOverlayHost.frameCache?.recycle()
                    AppOverlayHost.frameCache = null
                    // The grace timestamp is set 3000 ms ahead, while the posted grace-end
                    // runnable fires after 200 ms.
                    AppOverlayHost.interactionGraceUntil = System.currentTimeMillis() + 3000L
                    AppOverlayHost.updateHostLayout()
                    AppOverlayHost.needsFullRedraw = true
                    AppOverlayHost.scheduleRedraw()
                    AppOverlayHost.updateContributor("sliderb", true)
                    hostView.postInvalidateOnAnimation()
                    hostView.post(ComponentRedrawTask(componentId))
                    AppOverlayHost.hostView?.let { graceView ->
                        AppOverlayHost.cancelInteractionGrace("restart")
                        AppOverlayHost.interactionGraceActive = true
                        val graceEnd = AppOverlayHost.graceEndRunnable
                        // Removing it before posting keeps only one grace-end callback pending.
                        graceView.removeCallbacks(graceEnd)
                        graceView.postDelayed(graceEnd, 200L)
                        Log.d("AppOverlayHost", "beginInteractionGrace compId=$componentId")
                    }
                    hostView.post { hostView.invalidate() }
                    Log.d("AppOverlayHost", "finalizeSliderbDragWithInteractionGrace compId=$componentId")
                }
                // In this branch sdk is at least 34, so the mode is DRAW_SURFACE_ONLY. The draw
                // surface is released unless DrawSurfacePolicy.keepAttached is set.
                val overlayMode = if (sdk >= 31) {
                    if (sdk >= 34) OverlayMode.DRAW_SURFACE_ONLY else OverlayMode.ALL_OVERLAYS
                } else {
                    null
                }
                if (overlayMode == OverlayMode.DRAW_SURFACE_ONLY && !DrawSurfacePolicy.keepAttached) {
                    drawSurfaceRequested = false
                    syncDrawSurface()
                }
                Log.d("SliderB-FC", "shrink done id=${component.id}")
                return
            }
        }
        // Without layout params for this component there is no window to reposition, so the method
        // returns.
        val lp = host.viewParams[component.id] as WindowManager.LayoutParams? ?: return
        component.active = true
        with(host) {
            if (Build.VERSION.SDK_INT >= 34 &&
                Build.VERSION.SDK_INT < 34 &&
                drawSurface.parent == null
            ) {
                val params = drawSurfaceParams
                if (params != null) {
                    applyDrawSurfaceParams(params)
                    val surface = drawSurface
                    surface.prepare()
                    try {
                        if (surface.parent == null) {
                            windowManager.addView(surface, params)
                            onDrawSurfaceAttached()
                            Log.i("SliderB-GAP", "[A05] ensureDrawSurfaceAttachedForDrag attached=true")
                            Log.d("SliderB-FC", "ensureDrawSurfaceAttachedForDrag")
                        } else {
                            windowManager.updateViewLayout(surface, params)
                        }
                    } catch (e: Throwable) {
                        Log.w("SliderB-FC", "ensureDrawSurfaceAttachedForDrag failed: " + e.message)
                    }
                }
            }
        }
        val bounds = Rect()
        host.computeComponentBounds(bounds, component)
        component.bounds.set(bounds)
        val positioner = host.positioner
        // The completion callback reads component.bounds at run time, while the hedged frame uses
        // the local copy taken here.
        positioner.completion.setCallback { host.markRegionDirty(component.bounds, component) }
        // The hedged dual frame runs even if the non-animated reposition fails. It marks the
        // region dirty and raises the window.
        if (!touchView.updatePositionNoAnimation(
                positioner.windowManager,
                lp,
                bounds.left,
                bounds.top,
                bounds.width(),
                bounds.height()
            )
        ) {
            Log.w("SliderB-Hedge", "updatePositionNoAnimation failed; still hedge dual-frame to recover")
        }
        positioner.hedgeDualFrame(
            touchView,
            {
                host.markRegionDirty(bounds, component)
                touchView.bringToFront()
            },
            positioner.hedgeDelay
        )
    }

    override fun showTargetToast(
        touchView: TouchRegionWindow,
        target: CaptureParams
    ) {
        val component = touchView.component
        // NONE shows no toast.
        val label = when (target) {
            CaptureParams.STARTING_POINT -> component.startLabel()
            CaptureParams.ENDING_POINT -> component.endLabel()
            CaptureParams.DRAG -> "Step ${component.label} 连线"
            CaptureParams.NONE -> return
        }
        Toast.makeText(host.service, "实验滑块 $label：单击（待接入配置对话框）", Toast.LENGTH_SHORT).show()
    }

    override fun onLongPress(
        touchView: TouchRegionWindow,
        target: CaptureParams
    ) {
        val component = touchView.component
        // NONE shows no toast.
        val label = when (target) {
            CaptureParams.STARTING_POINT -> component.startLabel()
            CaptureParams.ENDING_POINT -> component.endLabel()
            CaptureParams.DRAG -> "Step ${component.label} 连线"
            CaptureParams.NONE -> return
        }
        Toast.makeText(host.service, "实验滑块 $label：长按（待接入悬浮提示）", Toast.LENGTH_SHORT).show()
    }

    override fun onDraw(
        canvas: Canvas,
        component: OverlayComponent
    ) {
        host.drawComponent(
            canvas,
            component,
            HostState.IDLE_HOST
        )
    }

}
