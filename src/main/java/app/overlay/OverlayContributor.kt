package app.overlay

import android.graphics.Canvas
import android.graphics.Rect
import app.overlay2.HostState

/**
 * An overlay drawn through the shared host ([AppOverlayHost.overlayContributors]); each of its
 * items is a slot, drawn and hit-tested in screen coordinates.
 */
interface OverlayContributor {
    /** True while one of its items is held by a touch. */
    fun isAttached(): Boolean

    /** The slot of the topmost item at the point, or null. */
    fun hitTest(x: Float, y: Float): Int?

    /** The item of [slot] when it lies under the point, or null. */
    fun findItemAt(x: Float, y: Float, slot: Int): Any?

    /** Screen bounds of every item, by slot. */
    fun slotBounds(): Map<Int, Rect>

    fun drawSlot(canvas: Canvas, slot: Int, state: HostState)

    /** The handler for a gesture that starts on [slot]. */
    fun touchHandler(slot: Int): TouchHandler?
}
