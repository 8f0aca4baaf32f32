/*
 * Captures a virtual display's content through an ImageReader whose callbacks run on a dedicated
 * handler thread. Creator builds the display, trying trusted flags first and retrying without them
 * if refused, then hands the reader, display and thread to the constructor, which attaches the
 * image listener and posts setup work. scheduleFrame posts the shared frame task at most once at a
 * time, spaced from the previous frame, and renderScaled draws a buffer downscaled and turned by
 * its rotation.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.view.Surface
import app.common.InitRunnable
import app.helper.ConnectionViewModel

internal class VirtualScreenCapture(
    val displayManager: DisplayManager,
    val imageReader: ImageReader,
    val virtualDisplay: VirtualDisplay,
    val handlerThread: HandlerThread,
    val handler: Handler,
    val width: Int,
    val height: Int,
    val flags: Int,
) {
    /**
     * If the virtual display has no Display, construction throws, and Creator then releases the
     * display, reader and thread.
     */
    val displayId: Int = virtualDisplay.display?.displayId
        ?: throw IllegalStateException("virtual display has no Display")

    val lock = Any()
    var lastFrame: Bitmap? = null
    var frameReady = false
    var geometry = FrameGeometry(width, height, 0)
    var minDelayMs = 0L
    var lastFrameTimeMs = 0L
    var scheduled = false

    @Volatile
    var released = false

    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * One reused task instance: scheduleFrame posts it, and release drops it along with every
     * other pending callback.
     */
    val frameTask = ImageTask(this, 0)

    init {
        // The listener and the setup runnable both run on handler's thread, so they run one at a
        // time alongside frameTask.
        imageReader.setOnImageAvailableListener(ImageListener(this), handler)
        handler.post(InitRunnable(this, 1))
    }

    fun release() {
        if (released) return
        released = true
        runCatching { virtualDisplay.release() }
        // Pending callbacks are dropped before the final TaskRunnable is posted, and quitSafely
        // still lets that already-due task run before the thread ends.
        handler.removeCallbacksAndMessages(null)
        handler.post(TaskRunnable(this, 0))
        handlerThread.quitSafely()
    }

    fun scheduleFrame() {
        // While scheduled is set, further calls post nothing, so at most one frameTask is pending.
        if (scheduled || released) return
        scheduled = true
        // keep at least 100 ms between the last frame and the next one
        val format = 100L - SystemClock.uptimeMillis() + lastFrameTimeMs
        // For example, a last frame at 1000 ms with now at 1040 ms gives 60, so the task waits 60
        // ms; at 1100 ms or later it is posted at once.
        if (format > 0L) {
            handler.postDelayed(frameTask, format)
        } else {
            handler.post(frameTask)
        }
    }

    fun renderScaled(bitmap: Bitmap, geometry: FrameGeometry, i: Int): Bitmap {
        // targetHeight is i capped at displayHeight, and targetWidth keeps the aspect ratio in
        // Long arithmetic so the product cannot overflow Int; displayHeight 1080, displayWidth
        // 2400 and i 540 give 540 and 1200, so the canvas scales both axes by 0.5.
        val targetHeight = java.lang.Math.min(i, geometry.displayHeight())
        val targetWidth = java.lang.Math.max(1, (geometry.displayWidth().toLong() * targetHeight / geometry.displayHeight()).toInt())
        val rendered = Bitmap.createBitmap(targetHeight, targetWidth, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(rendered)
        canvas.scale(targetHeight.toFloat() / geometry.displayHeight(), targetWidth.toFloat() / geometry.displayWidth())
        val bufferWidth = geometry.bufferWidth
        val bufferHeight = geometry.bufferHeight
        // Each rotation is paired with a translation that moves the rotated buffer back into
        // positive coordinates; ROTATION_0 draws it unturned.
        when (geometry.rotation) {
            Surface.ROTATION_90 -> {
                canvas.translate(0.0f, bufferWidth.toFloat())
                canvas.rotate(-90.0f)
            }
            Surface.ROTATION_180 -> {
                canvas.translate(bufferWidth.toFloat(), bufferHeight.toFloat())
                canvas.rotate(180.0f)
            }
            Surface.ROTATION_270 -> {
                canvas.translate(bufferHeight.toFloat(), 0.0f)
                canvas.rotate(90.0f)
            }
        }
        // Source and destination rectangles match, so only the canvas transform scales and turns
        // the buffer.
        canvas.drawBitmap(bitmap, Rect(0, 0, bufferWidth, bufferHeight), Rect(0, 0, bufferWidth, bufferHeight), paint)
        return rendered
    }

    /**
     * As a data class with a ByteArray, equality compares png by reference, not by content.
     */
    data class Frame(
        val width: Int,
        val height: Int,
        val rotation: Int,
        val timestampNanos: Long,
        val png: ByteArray,
        val truncated: Boolean
    )

    data class FrameGeometry(
        val bufferWidth: Int,
        val bufferHeight: Int,
        val rotation: Int
    ) {
        /**
         * Returns bufferWidth at ROTATION_90 or ROTATION_270 and bufferHeight otherwise;
         * displayHeight is the mirror of this.
         */
        fun displayWidth(): Int =
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) bufferWidth else bufferHeight

        fun displayHeight(): Int =
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) bufferHeight else bufferWidth
    }

    object Creator {
        fun create(displayManager: DisplayManager, width: Int, height: Int, dpi: Int): Creation {
            val degraded = linkedSetOf<ConnectionViewModel.FallbackKind>()
            // A SecurityException with trusted flags is logged, recorded as NO_TRUSTED_DISPLAY and
            // retried without those flags; other errors, or a second refusal, propagate to the
            // caller.
            return try {
                Creation(createDisplayInternal(displayManager, width, height, dpi, trusted = true), degraded)
            } catch (error: SecurityException) {
                android.util.Log.w("ZhiliuHelperDisplay", "createDisplay without trusted display flags, retrying", error)
                degraded += ConnectionViewModel.FallbackKind.NO_TRUSTED_DISPLAY
                Creation(createDisplayInternal(displayManager, width, height, dpi, trusted = false), degraded)
            }
        }

        fun createDisplayInternal(
            manager: DisplayManager,
            width: Int,
            height: Int,
            dpi: Int,
            trusted: Boolean,
        ): VirtualScreenCapture {
            var flags = if (android.os.Build.VERSION.SDK_INT >= 33) {
                // PUBLIC | OWN_CONTENT_ONLY | SUPPORTS_TOUCH | ROTATES_WITH_CONTENT | DESTROY_CONTENT_ON_REMOVAL
                // | TOUCH_FEEDBACK_DISABLED; trusted adds TRUSTED | OWN_DISPLAY_GROUP | ALWAYS_UNLOCKED
                if (trusted) 15817 else 8649
            } else {
                // PUBLIC | OWN_CONTENT_ONLY | SUPPORTS_TOUCH | ROTATES_WITH_CONTENT | DESTROY_CONTENT_ON_REMOVAL
                457
            }
            if (android.os.Build.VERSION.SDK_INT >= 34 && trusted) {
                // OWN_FOCUS | STEAL_TOP_FOCUS_DISABLED
                flags = flags or 0x14000
            }
            val imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
            val handlerThread = HandlerThread("zhiliu-helper-display").apply { start() }
            val handler = Handler(handlerThread.looper)
            // Each failure path frees what was already created, then rethrows.
            val virtualDisplay = try {
                manager.createVirtualDisplay("zhiliu-virtualscreen", width, height, dpi, imageReader.surface, flags)
            } catch (error: Throwable) {
                runCatching { imageReader.close() }
                handlerThread.quitSafely()
                throw error
            }
            return try {
                VirtualScreenCapture(manager, imageReader, virtualDisplay, handlerThread, handler, width, height, flags)
            } catch (error: Throwable) {
                runCatching { virtualDisplay.release() }
                runCatching { imageReader.close() }
                handlerThread.quitSafely()
                throw error
            }
        }
    }

    data class Creation(
        val display: VirtualScreenCapture,
        val degraded: LinkedHashSet<ConnectionViewModel.FallbackKind>,
    )
}
