package app.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.overlay2.HostState

/**
 * Shared host of the overlay windows. While the component-scale slider is dragged the host shows a
 * scaled preview (on API 34 and up); [endScalePreviewSession] ends it once the new scale is saved.
 *
 * On Android 14+ the overlays draw through one host window ([OverlayView], made by
 * [ensureHostAttached]) that covers [dirtyRect], the union of their items' screen bounds. Each
 * overlay is a contributor ([overlayContributors], keyed "sliderb", "scrollstep"), each of its items
 * a slot; a slot is cached as a tile ("name:slot") in [tileBitmapCache], and touches go to the
 * topmost slot under the finger ([ContributorSlots.hitOrder]).
 */
object AppOverlayHost {
    /** The host itself, for callers that reach it through a field. */
    @JvmField
    val instance: AppOverlayHost = this

    @Volatile
    @JvmField
    var scalePreviewActive = false

    @JvmField
    var scalePreviewScaleX = 1f

    @JvmField
    var scalePreviewScaleY = 1f

    /** A tile frozen when the scale preview began; scroll-step tiles scale as a bitmap. */
    class ScalePreviewTileEntry(
        val key: String,
        bounds: Rect,
        pivotX: Float,
        pivotY: Float,
        val useMatrixScale: Boolean,
        bitmap: Bitmap?,
    ) {
        val screenBounds: Rect = bounds
        val pivotScreenX: Float = pivotX
        val pivotScreenY: Float = pivotY
        val frozenBitmap: Bitmap? = bitmap
    }

    /** The cached picture of one tile and the geometry serial it was drawn for. */
    class HostTileBitmapEntry {
        var bitmap: Bitmap? = null
        var lastGeometrySerial = -1L
    }

    /** Finds the handler for a gesture that starts at a screen point, or null to let it pass. */
    fun interface HostTouchHitTester {
        fun findTouchTarget(x: Float, y: Float): TouchHandler?
    }

    @JvmField
    val scalePreviewTiles = ArrayList<ScalePreviewTileEntry>()
    @JvmField
    val tileBitmapCache = HashMap<String, HostTileBitmapEntry>()
    @JvmField
    val overlayContributors = LinkedHashMap<String, OverlayContributor>()

    @JvmField
    internal var hostView: OverlayView? = null
    @JvmField
    var hostLayoutParams: WindowManager.LayoutParams? = null
    @JvmField
    var windowManager: WindowManager? = null
    private var appContext: Context? = null

    /** Screen area of the host window: every contributor's items. */
    @JvmField
    val dirtyRect = Rect()
    /** Area a drag in progress adds to the repaint, in host coordinates. */
    @JvmField
    val extraRect = Rect()
    /** Bumped whenever an item's bounds change; tiles and snapshots hold the serial they were drawn for. */
    @JvmField
    var boundsSerial = 0L
    @JvmField
    var hostTileSerial = -1L
    @JvmField
    var cachedDragRect: Rect? = null
    @JvmField
    var dragBaseBitmap: Bitmap? = null
    @JvmField
    var hostSnapshotBitmap: Bitmap? = null
    @JvmField
    var staticTileBitmap: Bitmap? = null
    @JvmField
    var dragOpacityLimit: Int? = null
    @JvmField
    var dragFinishing = false
    @JvmField
    var dragFrameRequested = false
    @JvmField
    var dragFrameScheduled = false
    @JvmField
    var interactionEnding = false
    @JvmField
    var interactionGraceActive = false
    @JvmField
    var sshfIdleMode = false
    @JvmField
    var touchModeActive = false
    @JvmField
    var isUpdateDeferred = false
    private var maintenanceFrozenUntil = 0L
    private var screenWidth = 0
    private var screenHeight = 0

    /** Redraws the host once per drag frame that was asked for. */
    @JvmField
    val dragFrameTicker = Runnable {
        dragFrameScheduled = false
        if (dragFrameRequested) {
            dragFrameRequested = false
            hostView?.invalidateHotRect()
        }
    }

    /** Ends the grace after an interaction: the next full redraw finishes it ([interactionEnding]). */
    private val graceEndRunnable = Runnable {
        interactionGraceActive = false
        interactionEnding = true
        hostView?.invalidateHotRect()
    }

    /** True while an item of some contributor is held by a touch. */
    val isAnyContributorActive: Boolean get() = hasActiveContributors()

    /** Leaves preview mode: the components are drawn at their saved scale again. */
    fun endScalePreviewSession() {
        scalePreviewActive = false
        scalePreviewScaleX = 1f
        scalePreviewScaleY = 1f
        scalePreviewTiles.clear()
        invalidateTileCache(null)
        hostView?.postInvalidateOnAnimation()
    }

    /** Adds (or replaces) the contributor [name]; its items show once the host is attached. */
    fun registerContributor(context: Context, name: String, contributor: OverlayContributor) {
        appContext = context.applicationContext
        overlayContributors[name] = contributor
        invalidateTileCache("$name:")
        updateHostBounds()
    }

    /** Takes the contributor [name] away; the host window goes with the last one. */
    fun removeContributor(name: String) {
        if (overlayContributors.remove(name) == null) return
        invalidateTileCache("$name:")
        if (overlayContributors.isEmpty()) {
            detachHost()
        } else {
            updateHostBounds()
        }
    }

    /** Puts the host view in its window (the overlay window type, through the overlay context). */
    fun ensureHostAttached() {
        if (hostView != null) return
        val context = appContext ?: return
        val overlayContext = OverlayWindows.getOverlayContext(context)
        val wm = OverlayWindows.getWindowManager(context)
        updateScreenSize(overlayContext)
        updateHostBounds()
        val view = OverlayView(overlayContext, HostTouchHitTester { x, y -> findTouchTarget(x, y) })
        val lp = WindowManager.LayoutParams(
            dirtyRect.width().coerceAtLeast(1), dirtyRect.height().coerceAtLeast(1),
            OverlayWindows.getOverlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = dirtyRect.left
            y = dirtyRect.top
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) WindowLayoutParamsHelper.applyAndroid14Flags(this)
        }
        try {
            wm.addView(view, lp)
        } catch (e: RuntimeException) {
            Log.w("AppOverlayHost", "addView host failed: ${e.message}")
            return
        }
        hostView = view
        hostLayoutParams = lp
        windowManager = wm
    }

    private fun detachHost() {
        val view = hostView ?: return
        hostView = null
        try {
            windowManager?.removeView(view)
        } catch (e: RuntimeException) {
            Log.w("AppOverlayHost", "removeView host failed: ${e.message}")
        }
        hostLayoutParams = null
        dirtyRect.setEmpty()
        hostSnapshotBitmap?.recycle()
        hostSnapshotBitmap = null
        staticTileBitmap = null
        sshfIdleMode = false
    }

    private fun findTouchTarget(x: Float, y: Float): TouchHandler? {
        for (key in ContributorSlots.hitOrder.asReversed()) {
            val (name, slot) = splitKey(key) ?: continue
            val contributor = overlayContributors[name] ?: continue
            if (contributor.findItemAt(x, y, slot) != null) return contributor.touchHandler(slot)
        }
        return null
    }

    private fun splitKey(key: String): Pair<String, Int>? {
        val colonAt = key.indexOf(':')
        if (colonAt <= 0) return null
        val slot = key.substring(colonAt + 1).toIntOrNull() ?: return null
        return key.substring(0, colonAt) to slot
    }

    /** Reads the screen size the host's area is kept within. */
    fun updateScreenSize(context: Context? = hostView?.context ?: appContext) {
        val metrics = (context ?: return).resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }

    /**
     * Recomputes [dirtyRect] and the hit order from the contributors; a changed area moves the host
     * window and bumps [boundsSerial].
     */
    fun updateHostBounds() {
        val union = Rect()
        val order = ArrayList<String>()
        for ((name, contributor) in overlayContributors) {
            for ((slot, bounds) in contributor.slotBounds()) {
                union.union(bounds)
                order.add("$name:$slot")
            }
        }
        if (screenWidth > 0 && screenHeight > 0 && !union.intersect(0, 0, screenWidth, screenHeight)) union.setEmpty()
        ContributorSlots.hitOrder.clear()
        ContributorSlots.hitOrder.addAll(order)
        boundsSerial++
        if (union == dirtyRect) return
        dirtyRect.set(union)
        val lp = hostLayoutParams ?: return
        val view = hostView ?: return
        lp.x = dirtyRect.left
        lp.y = dirtyRect.top
        lp.width = dirtyRect.width().coerceAtLeast(1)
        lp.height = dirtyRect.height().coerceAtLeast(1)
        try {
            windowManager?.updateViewLayout(view, lp)
        } catch (e: RuntimeException) {
            Log.w("AppOverlayHost", "updateViewLayout host failed: ${e.message}")
        }
    }

    /** Bounds and touch region follow the contributors again. */
    fun refreshHost() {
        updateHostBounds()
        hostView?.reset()
    }

    /** Drops the cached tiles whose key starts with [keyPrefix], or all of them for null. */
    @JvmStatic
    fun invalidateTileCache(keyPrefix: String?) {
        val it = tileBitmapCache.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            if (keyPrefix == null || entry.key.startsWith(keyPrefix)) {
                entry.value.lastGeometrySerial = -1L
            }
        }
        hostTileSerial = -1L
    }

    fun invalidateAllTiles() {
        invalidateTileCache(null)
        invalidateHost()
    }

    @JvmStatic
    fun requestHostRedraw() {
        hostView?.postInvalidateOnAnimation()
    }

    fun invalidateHost() {
        hostView?.invalidateHotRect()
    }

    fun hasActiveContributors(): Boolean = overlayContributors.values.any { it.isAttached() }

    fun anyContributorBusy(): Boolean = dragFrameRequested || dragFrameScheduled

    fun hasSliderbContributor(): Boolean = overlayContributors.containsKey("sliderb")

    fun isSliderbSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    fun isSliderbActive(): Boolean = overlayContributors["sliderb"]?.isAttached() == true

    fun isSliderbActiveSdk34(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && isSliderbActive()

    fun isScrollStepActive(): Boolean = overlayContributors["scrollstep"]?.isAttached() == true

    fun isOnlyScrollStepActive(): Boolean =
        isScrollStepActive() && overlayContributors.none { (name, c) -> name != "scrollstep" && c.isAttached() }

    /** The idle snapshot holds the current bounds and nothing moves. */
    fun canUseIdleSnapshot(): Boolean =
        sshfIdleMode && !hasActiveContributors() && hostTileSerial == boundsSerial

    fun isMaintenanceFrozen(): Boolean = SystemClock.uptimeMillis() < maintenanceFrozenUntil

    fun extendMaintenanceFreeze(millis: Long, reason: String) {
        maintenanceFrozenUntil = maxOf(maintenanceFrozenUntil, SystemClock.uptimeMillis() + millis)
        Log.d("AppOverlayHost", "extendMaintenanceFreeze $millis $reason")
    }

    fun clearMaintenanceFreeze(reason: String) {
        if (maintenanceFrozenUntil == 0L) return
        maintenanceFrozenUntil = 0L
        Log.d("AppOverlayHost", "clearMaintenanceFreeze $reason")
    }

    fun cancelInteractionGrace(reason: String) {
        if (!interactionGraceActive) return
        interactionGraceActive = false
        hostView?.removeCallbacks(graceEndRunnable)
        Log.d("AppOverlayHost", "cancelInteractionGrace $reason")
    }

    /** Idle mode: the next frames draw the host snapshot instead of the contributors. */
    fun enterSshfIdleMode(reason: String? = null, invalidate: Boolean = true) {
        sshfIdleMode = true
        Log.d("AppOverlayHost", "enterSshfIdleMode $reason")
        if (invalidate) invalidateHost()
    }

    /** The compiled callers' default-argument form: bit 0 of [mask] drops [reason], bit 1 the redraw flag. */
    @JvmStatic
    fun enterSshfIdleModeDefault(host: AppOverlayHost, reason: String?, mask: Int) {
        host.enterSshfIdleMode(if (mask and 1 != 0) null else reason)
    }

    fun exitSshfIdleMode(reason: String) {
        if (!sshfIdleMode) return
        sshfIdleMode = false
        hostTileSerial = -1L
        Log.d("AppOverlayHost", "exitSshfIdleMode $reason")
    }

    /** A still host is drawn from a hardware layer; a moving one draws straight. */
    fun updateHostLayerType(idle: Boolean) {
        hostView?.setLayerType(if (idle) View.LAYER_TYPE_HARDWARE else View.LAYER_TYPE_NONE, null)
    }

    /** The host-local area the held items cover (and [extraRect]), or null when none is held. */
    fun computeInvalidRect(): Rect? {
        val out = Rect(extraRect)
        for (contributor in overlayContributors.values) {
            if (!contributor.isAttached()) continue
            for (bounds in contributor.slotBounds().values) {
                out.union(bounds.left - dirtyRect.left, bounds.top - dirtyRect.top,
                    bounds.right - dirtyRect.left, bounds.bottom - dirtyRect.top)
            }
        }
        return if (out.isEmpty) null else out
    }

    /** The tiles of every item within [region], keyed "name:slot". */
    fun collectTileMap(region: Rect): Map<String, OverlayHostStaticTile> {
        val out = LinkedHashMap<String, OverlayHostStaticTile>()
        for ((name, contributor) in overlayContributors) {
            for ((slot, bounds) in contributor.slotBounds()) {
                if (!Rect.intersects(region, bounds)) continue
                val key = "$name:$slot"
                out[key] = OverlayHostStaticTile(key, Rect(bounds), boundsSerial,
                    bounds.exactCenterX(), bounds.exactCenterY())
            }
        }
        return out
    }

    /** The keys of [tiles] bottom first, as the items are drawn. */
    fun orderTileKeys(tiles: Map<String, OverlayHostStaticTile>): List<String> =
        ContributorSlots.hitOrder.filter { it in tiles } + tiles.keys.filter { it !in ContributorSlots.hitOrder }

    /** Draws [tile]'s item into [entry]'s bitmap unless it already holds this geometry. */
    fun renderTile(entry: HostTileBitmapEntry, tile: OverlayHostStaticTile, region: Rect) {
        val w = tile.screenBounds.width().coerceAtLeast(1)
        val h = tile.screenBounds.height().coerceAtLeast(1)
        var bmp = entry.bitmap
        if (bmp == null || bmp.width != w || bmp.height != h) {
            bmp?.recycle()
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            entry.bitmap = bmp
            entry.lastGeometrySerial = -1L
        }
        if (entry.lastGeometrySerial == tile.geometrySerial) return
        val (name, slot) = splitKey(tile.key) ?: return
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.translate(-tile.screenBounds.left.toFloat(), -tile.screenBounds.top.toFloat())
        overlayContributors[name]?.drawSlot(canvas, slot, HostState.IDLE_HOST)
        entry.lastGeometrySerial = tile.geometrySerial
    }

    /** Draws the cached tiles of [region]; [clear] wipes the canvas first. */
    fun drawStaticTiles(canvas: Canvas, region: Rect, clear: Boolean) {
        if (clear) canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val tiles = collectTileMap(region)
        for (key in orderTileKeys(tiles)) {
            val tile = tiles[key] ?: continue
            val entry = tileBitmapCache.getOrPut(key) { HostTileBitmapEntry() }
            renderTile(entry, tile, region)
            val bmp = entry.bitmap ?: continue
            canvas.drawBitmap(bmp, (tile.screenBounds.left - region.left).toFloat(),
                (tile.screenBounds.top - region.top).toFloat(), null)
        }
    }

    /** [staticTileBitmap] becomes the items not held by a touch, over [region]. */
    fun captureStaticBitmap(region: Rect) {
        val w = region.width().coerceAtLeast(1)
        val h = region.height().coerceAtLeast(1)
        var bmp = staticTileBitmap
        if (bmp == null || bmp.width != w || bmp.height != h) {
            bmp?.recycle()
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            staticTileBitmap = bmp
        }
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.translate(-region.left.toFloat(), -region.top.toFloat())
        for (key in ContributorSlots.hitOrder) {
            val (name, slot) = splitKey(key) ?: continue
            val contributor = overlayContributors[name] ?: continue
            if (!contributor.isAttached()) contributor.drawSlot(canvas, slot, HostState.IDLE_HOST)
        }
    }

    fun drawBitmapClipped(canvas: Canvas, bitmap: Bitmap?, limit: Rect?) {
        bitmap ?: return
        canvas.save()
        if (limit != null && limit.width() > 0 && limit.height() > 0) canvas.clipRect(limit)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.restore()
    }

    /** Draws the items of the contributors in [state] (ACTIVE: those held by a touch), in screen coordinates. */
    fun drawContributorsForState(canvas: Canvas, region: Rect, state: HostState) {
        for (key in ContributorSlots.hitOrder) {
            val (name, slot) = splitKey(key) ?: continue
            val contributor = overlayContributors[name] ?: continue
            if (contributor.isAttached() == (state == HostState.ACTIVE)) {
                if (contributor.slotBounds()[slot]?.let { Rect.intersects(it, region) } != false) {
                    contributor.drawSlot(canvas, slot, state)
                }
            }
        }
    }

    /** Draws the held items over the base, clipped to [limit] (host coordinates). */
    fun drawAllContributors(canvas: Canvas, region: Rect, limit: Rect?) {
        canvas.save()
        if (limit != null && limit.width() > 0 && limit.height() > 0) canvas.clipRect(limit)
        canvas.translate(-region.left.toFloat(), -region.top.toFloat())
        drawContributorsForState(canvas, region, HostState.ACTIVE)
        canvas.restore()
    }

    /** Draws every item at rest, host-local. */
    fun drawHostCanvas(canvas: Canvas) {
        canvas.save()
        canvas.translate(-dirtyRect.left.toFloat(), -dirtyRect.top.toFloat())
        for (key in ContributorSlots.hitOrder) {
            val (name, slot) = splitKey(key) ?: continue
            val contributor = overlayContributors[name] ?: continue
            contributor.drawSlot(canvas, slot, if (contributor.isAttached()) HostState.ACTIVE else HostState.IDLE_HOST)
        }
        canvas.restore()
    }

    /** Draws the host snapshot when idle mode may show it; false when a full draw is needed. */
    fun drawIdleSnapshotIfValid(canvas: Canvas): Boolean {
        if (!canUseIdleSnapshot()) return false
        val bmp = hostSnapshotBitmap ?: return false
        if (bmp.width != dirtyRect.width().coerceAtLeast(1) || bmp.height != dirtyRect.height().coerceAtLeast(1)) return false
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        canvas.drawBitmap(bmp, 0f, 0f, null)
        return true
    }
}
