/*
 * A transparent View that draws the overlay host's contents and routes touches to one handler per
 * gesture, while its drawing state and helpers live on AppOverlayHost. onDraw tries several paths
 * in order: a scale preview drawn from frozen or cached tiles, idle paths that reuse snapshots or
 * static tiles, an active path that layers contributors over a base bitmap, and a full redraw that
 * may refresh hostSnapshotBitmap and set sshfIdleMode. onTouchEvent picks a TouchHandler on
 * ACTION_DOWN through the HostTouchHitTester, forwards later events to it, and clears it on up or
 * cancel. On API 33 and above, hotRegion follows window attach and detach.
 */
package app.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.view.MotionEvent
import android.view.View
import app.overlay2.HostState
import app.overlay.AppOverlayHost.HostTileBitmapEntry
import app.overlay.AppOverlayHost.HostTouchHitTester
import app.overlay.AppOverlayHost.anyContributorBusy
import app.overlay.AppOverlayHost.boundsSerial
import app.overlay.AppOverlayHost.cachedDragRect
import app.overlay.AppOverlayHost.canUseIdleSnapshot
import app.overlay.AppOverlayHost.cancelInteractionGrace
import app.overlay.AppOverlayHost.captureStaticBitmap
import app.overlay.AppOverlayHost.clearMaintenanceFreeze
import app.overlay.AppOverlayHost.collectTileMap
import app.overlay.AppOverlayHost.computeInvalidRect
import app.overlay.AppOverlayHost.dirtyRect
import app.overlay.AppOverlayHost.dragBaseBitmap
import app.overlay.AppOverlayHost.dragFinishing
import app.overlay.AppOverlayHost.dragFrameRequested
import app.overlay.AppOverlayHost.dragFrameScheduled
import app.overlay.AppOverlayHost.dragFrameTicker
import app.overlay.AppOverlayHost.dragOpacityLimit
import app.overlay.AppOverlayHost.drawAllContributors
import app.overlay.AppOverlayHost.drawBitmapClipped
import app.overlay.AppOverlayHost.drawContributorsForState
import app.overlay.AppOverlayHost.drawHostCanvas
import app.overlay.AppOverlayHost.drawIdleSnapshotIfValid
import app.overlay.AppOverlayHost.drawStaticTiles
import app.overlay.AppOverlayHost.enterSshfIdleModeDefault
import app.overlay.AppOverlayHost.extendMaintenanceFreeze
import app.overlay.AppOverlayHost.hasActiveContributors
import app.overlay.AppOverlayHost.hasSliderbContributor
import app.overlay.AppOverlayHost.hostSnapshotBitmap
import app.overlay.AppOverlayHost.hostTileSerial
import app.overlay.AppOverlayHost.hostView
import app.overlay.AppOverlayHost.interactionEnding
import app.overlay.AppOverlayHost.interactionGraceActive
import app.overlay.AppOverlayHost.invalidateHost
import app.overlay.AppOverlayHost.isMaintenanceFrozen
import app.overlay.AppOverlayHost.isOnlyScrollStepActive
import app.overlay.AppOverlayHost.isScrollStepActive
import app.overlay.AppOverlayHost.isSliderbActiveSdk34
import app.overlay.AppOverlayHost.isSliderbSupported
import app.overlay.AppOverlayHost.overlayContributors
import app.overlay.AppOverlayHost.renderTile
import app.overlay.AppOverlayHost.scalePreviewActive
import app.overlay.AppOverlayHost.scalePreviewScaleX
import app.overlay.AppOverlayHost.scalePreviewScaleY
import app.overlay.AppOverlayHost.scalePreviewTiles
import app.overlay.AppOverlayHost.sshfIdleMode
import app.overlay.AppOverlayHost.staticTileBitmap
import app.overlay.AppOverlayHost.tileBitmapCache
import app.overlay.AppOverlayHost.updateHostLayerType
import kotlin.math.abs

/**
 * callbacks resolves touch targets from raw screen coordinates. Beyond hotRegion and touchHandler,
 * this view holds no drawing state of its own.
 */
internal class OverlayView(context: Context, private val callbacks: HostTouchHitTester) :
    View(context) {
    /**
     * Built on every API level, but its regionCallback and its attach and detach calls are wired
     * only on API 33 and above.
     */
    val hotRegion = OverlayTouchRegion(this)
    /**
     * Non-null while a gesture is owned. onDraw treats a non-null handler as an interaction in
     * progress and skips the idle shortcuts.
     */
    var touchHandler: TouchHandler? = null

    init {
        setWillNotDraw(false)
        // A transparent background leaves everything that onDraw does not paint see-through.
        setBackgroundColor(Color.TRANSPARENT)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hotRegion.regionCallback = TouchRegionUpdater(this)
        }
    }

    fun reset() {
        // Only asks the hot region to recompute; no drawing state is touched.
        hotRegion.requestUpdate()
    }

    fun invalidateHotRect() {
        // Below API 34 the whole view is invalidated. On 34 and above, frame-synced invalidation
        // is used during scroll-step-only, ending or sliderb interaction. Otherwise only
        // computeInvalidRect's rect is redrawn, with a full invalidate when that rect is null or
        // has zero width or height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            invalidate()
            return
        }
        if (isOnlyScrollStepActive() || interactionEnding || isSliderbActiveSdk34()) {
            postInvalidateOnAnimation()
            return
        }
        val invalidRect = computeInvalidRect()
        if (invalidRect == null || invalidRect.width() <= 0 || invalidRect.height() <= 0) {
            invalidate()
        } else {
            invalidate(invalidRect.left, invalidRect.top, invalidRect.right, invalidRect.bottom)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hotRegion.attach()
        }
    }

    override fun onDetachedFromWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hotRegion.detach()
        }
        // Clearing the handler keeps the next ACTION_DOWN after a reattach from being refused as
        // if an earlier gesture were still running.
        touchHandler = null
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val mgr = AppOverlayHost
        // The scale-preview path runs only when no contributor is active and preview tiles exist.
        // Screen bounds are shifted by dirtyRect's top-left, so the canvas origin is treated as
        // that corner.
        if (!hasActiveContributors() && scalePreviewActive &&
            scalePreviewTiles.isNotEmpty()
        ) {
            val regionRect = dirtyRect
            val offsetX = regionRect.left.toFloat()
            val offsetY = regionRect.top.toFloat()
            val scaleY = scalePreviewScaleY
            val scaleX = scalePreviewScaleX
            // ACTION_UP here is only the ratio scaleY / scaleX, applied to both axes. For example,
            // scaleX 2 and scaleY 3 give 1.5.
            val ACTION_UP = scaleY / scaleX
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            val cached = collectTileMap(regionRect)
            for (tile in scalePreviewTiles) {
                val tb = tile.screenBounds
                val drawX = tb.left - offsetX
                val drawY = tb.top - offsetY
                if (tile.useMatrixScale) {
                    val frozen = tile.frozenBitmap ?: continue
                    // A ratio within 0.0001 of 1 draws the frozen bitmap unscaled. Otherwise it is
                    // scaled about the tile's pivot, converted to canvas coordinates, between a
                    // save and a restore.
                    if (abs(ACTION_UP - 1f) < 0.0001f) {
                        canvas.drawBitmap(frozen, drawX, drawY, null)
                    } else {
                        val pivotX = tile.pivotScreenX - offsetX
                        val pivotY = tile.pivotScreenY - offsetY
                        canvas.save()
                        canvas.scale(ACTION_UP, ACTION_UP, pivotX, pivotY)
                        canvas.drawBitmap(frozen, drawX, drawY, null)
                        canvas.restore()
                    }
                } else {
                    // Tiles missing from the collected map are skipped. Each key reuses one
                    // HostTileBitmapEntry in tileBitmapCache, which renderTile fills, and the
                    // result is placed at the buffer's bounds rather than the tile's.
                    val buf = cached[tile.key] ?: continue
                    val entry = tileBitmapCache.getOrPut(tile.key) { HostTileBitmapEntry() }
                    renderTile(entry, buf, regionRect)
                    val bmp = entry.bitmap ?: continue
                    val bb = buf.screenBounds
                    canvas.drawBitmap(bmp, bb.left - offsetX, bb.top - offsetY, null)
                }
            }
            return
        }
        // interactionEnding is read once per frame. The full-redraw branch below resets it, so
        // only one frame after an interaction is forced down that path.
        var forceLimitLayer = interactionEnding
        val arrowDirection = touchHandler != null
        // The idle shortcuts are tried only when no interaction is ending and no gesture owns
        // touches.
        if (!forceLimitLayer && !arrowDirection) {
            if ((mgr.canUseIdleSnapshot() || canUseIdleSnapshot()) ||
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    sshfIdleMode && isMaintenanceFrozen())
            ) {
                val regionRect = dirtyRect
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    !hasActiveContributors()
                ) {
                    // The idle fallbacks run in this order: a valid idle snapshot, then
                    // hostSnapshotBitmap when nothing is busy and hostTileSerial still equals
                    // boundsSerial, then static tiles. Each one returns, which skips the active
                    // and full-redraw code.
                    if (drawIdleSnapshotIfValid(canvas)) return
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                        !isScrollStepActive() &&
                        !anyContributorBusy() &&
                        !hasActiveContributors() &&
                        hostTileSerial == boundsSerial
                    ) {
                        val hostBmp = hostSnapshotBitmap
                        if (hostBmp != null) {
                            // Sizes are clamped to at least 1, the same way the snapshot is
                            // allocated below. A 0-wide region therefore matches a 1-pixel bitmap,
                            // and any other size mismatch means the region changed, so the
                            // snapshot is not reused.
                            val snapW =
                                if (regionRect.width() < 1) 1 else regionRect.width()
                            val snapH =
                                if (regionRect.height() < 1) 1 else regionRect.height()
                            if (hostBmp.width == snapW && hostBmp.height == snapH) {
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                                canvas.drawBitmap(hostBmp, 0f, 0f, null)
                                return
                            }
                        }
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        drawStaticTiles(canvas, regionRect, false)
                        return
                    }
                }
            }
            // Reached when the idle conditions fail; it makes one more idle-snapshot attempt
            // before the heavier paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                !hasActiveContributors() && drawIdleSnapshotIfValid(canvas)
            ) {
                return
            }
        }
        // In the active path, cachedDragRect is consumed once per frame as a clip limit and is
        // dropped while sliderb is active on API 34 and above. Nothing is drawn when dirtyRect has
        // no area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            hasActiveContributors()
        ) {
            var limitRect: Rect? = cachedDragRect
            cachedDragRect = null
            val regionRect = dirtyRect
            if (regionRect.width() > 0 && regionRect.height() > 0) {
                if (isSliderbActiveSdk34()) limitRect = null
                if (!hasActiveContributors()) {
                    drawHostCanvas(canvas)
                } else if (isOnlyScrollStepActive()) {
                    // With only scroll-step active, a static bitmap of the region is drawn first.
                    // ACTIVE contributors are then drawn on top, with the canvas shifted by minus
                    // the region origin so they can draw in screen coordinates.
                    captureStaticBitmap(regionRect)
                    drawBitmapClipped(canvas, staticTileBitmap, limitRect)
                    canvas.save()
                    if (limitRect != null && limitRect.width() > 0 &&
                        limitRect.height() > 0
                    ) {
                        canvas.clipRect(limitRect)
                    }
                    canvas.translate(-regionRect.left.toFloat(), -regionRect.top.toFloat())
                    drawContributorsForState(canvas, regionRect, HostState.ACTIVE)
                    canvas.restore()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    dragBaseBitmap != null &&
                    dragBaseBitmap!!.width == (if (regionRect.width() < 1) 1 else regionRect.width()) &&
                    dragBaseBitmap!!.height == (if (regionRect.height() < 1) 1 else regionRect.height())
                ) {
                    drawBitmapClipped(canvas, dragBaseBitmap, limitRect)
                    drawAllContributors(canvas, regionRect, limitRect)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    !hasActiveContributors()
                ) {
                    drawStaticTiles(canvas, regionRect, true)
                } else {
                    captureStaticBitmap(regionRect)
                    drawBitmapClipped(canvas, staticTileBitmap, limitRect)
                    drawAllContributors(canvas, regionRect, limitRect)
                }
            }
        } else {
            // Without active contributors, the whole host is redrawn through drawHostCanvas.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val regionRect = dirtyRect
            drawHostCanvas(canvas)
            // This is the first full redraw after an interaction ends. The flag is cleared so
            // later frames can use the idle paths again, and sliderb-supported setups re-enter
            // idle mode with reason "scrollstep".
            if (forceLimitLayer) {
                interactionEnding = false
                if (isSliderbSupported()) {
                    enterSshfIdleModeDefault(mgr, "scrollstep", 2)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                !hasActiveContributors() &&
                !mgr.touchModeActive &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                hasSliderbContributor() &&
                !hasActiveContributors()
            ) {
                // With a sliderb contributor present and touch mode off, the host is also rendered
                // into hostSnapshotBitmap. The bitmap is reallocated, and the old one recycled,
                // only when the clamped size changed. hostTileSerial records which bounds it
                // matches, so the idle path can check it.
                val snapW = if (regionRect.width() < 1) 1 else regionRect.width()
                val snapH = if (regionRect.height() < 1) 1 else regionRect.height()
                var hostBmp = hostSnapshotBitmap
                if (hostBmp == null || hostBmp.width != snapW || hostBmp.height != snapH) {
                    hostBmp?.recycle()
                    hostBmp = Bitmap.createBitmap(snapW, snapH, Bitmap.Config.ARGB_8888)
                    hostSnapshotBitmap = hostBmp
                }
                val soff = Canvas(hostBmp)
                soff.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                drawHostCanvas(soff)
                hostTileSerial = boundsSerial
                updateHostLayerType(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // This schedules another frame with sshfIdleMode set, and the idle check above
                    // takes that flag into account.
                    sshfIdleMode = true
                    invalidateHost()
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down while a handler is still set is refused unless sliderb is supported, not
                // active, and the grace period is active. In that case the old handler is dropped
                // and the new gesture proceeds.
                if (touchHandler != null) {
                    val mgr = AppOverlayHost
                    if (mgr.isSliderbActive()) return false
                    if (!isSliderbSupported() || !interactionGraceActive) {
                        return false
                    }
                    touchHandler = null
                }
                // On API 34 and above, a down outside hotRegion is still taken if the hit tester
                // finds a target. A miss extends the maintenance freeze by 500 ms and returns
                // false, so the touch passes through.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (hotRegion.containsTouch(event.rawX, event.rawY)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            clearMaintenanceFreeze("inside_region")
                        }
                    } else {
                        val mgr = AppOverlayHost
                        if (mgr.isSliderbActive()) return false
                        if (callbacks.findTouchTarget(event.rawX, event.rawY) == null) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                extendMaintenanceFreeze(500L, "outside_region")
                            }
                            return false
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            clearMaintenanceFreeze("inside_region")
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (!hotRegion.containsTouch(event.rawX, event.rawY)) return false
                }
                // Returning false on the down gives up the whole gesture, so this view receives
                // none of its later events.
                val handler = callbacks.findTouchTarget(event.rawX, event.rawY) ?: return false
                val mgr = AppOverlayHost
                val x = event.rawX
                val y = event.rawY
                // Engaging a touch ends any grace period and freeze before the sliderb state
                // changes.
                cancelInteractionGrace("touch_engaged")
                clearMaintenanceFreeze("touch_engaged")
                // The sliderb slot under the finger becomes dragOpacityLimit. The walk stops at
                // the first contributor hit, and slotIndex is set only if that hit is sliderb's,
                // so a hit on another contributor leaves it null. Below API 34, sliderb's own
                // hitTest is used.
                if (hasSliderbContributor()) {
                    var slotIndex: Int? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && hasSliderbContributor()) {
                        // Keys have the form "name:slot"; walked from last to first.
                        val keys = ContributorSlots.hitOrder.asReversed()
                        for (key in keys) {
                            val colonAt = key.indexOf(':')
                            // Keys without a colon, with an empty name, or with a non-numeric slot
                            // are skipped. For example, "sliderb:2" yields name sliderb and slot
                            // 2.
                            if (colonAt <= 0) continue
                            val name = key.substring(0, colonAt)
                            val slotStr = key.substring(colonAt + 1)
                            val slot = slotStr.toIntOrNull() ?: continue
                            val c = overlayContributors[name]
                                ?.findItemAt(x, y, slot)
                            if (c != null) {
                                if (name == "sliderb") slotIndex = slot
                                break
                            }
                        }
                    } else {
                        val sliderb = overlayContributors["sliderb"]
                        slotIndex = sliderb?.hitTest(x, y)
                    }
                    dragOpacityLimit = slotIndex
                    mgr.exitSshfIdleMode("touch_engaged")
                    mgr.invalidateHost()
                }
                // The handler also receives this down, and its result becomes the view's result.
                touchHandler = handler
                return handler.onTouch(event)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val mgr = AppOverlayHost
                // Without a handler, up or cancel returns false and leaves state alone. Otherwise
                // the handler sees the final event before it is cleared.
                val result = touchHandler?.onTouch(event) ?: return false
                touchHandler = null
                mgr.dragOpacityLimit = null
                mgr.extraRect.setEmpty()
                // Drag-frame scheduling is torn down only once no contributor is attached.
                if (overlayContributors.values.none { it.isAttached() }) {
                    dragFrameRequested = false
                    dragFrameScheduled = false
                    cachedDragRect = null
                    hostView?.removeCallbacks(dragFrameTicker)
                }
                // Idle mode is re-entered after a gesture only outside the grace period, with
                // sliderb supported and nothing active. A finishing drag consumes its flag and
                // skips this once, and any still-attached contributor also blocks it.
                if (!interactionGraceActive &&
                    isSliderbSupported() &&
                    !hasActiveContributors()
                ) {
                    if (dragFinishing) {
                        dragFinishing = false
                        return result
                    }
                    if (overlayContributors.values.any { it.isAttached() }) return result
                    enterSshfIdleModeDefault(mgr, null, 3)
                    hostView?.postInvalidateOnAnimation()
                }
                return result
            }

            else -> {
                // Moves and other actions go to the current handler; without a handler they are
                // not consumed.
                return touchHandler?.onTouch(event) ?: false
            }
        }
    }
}
