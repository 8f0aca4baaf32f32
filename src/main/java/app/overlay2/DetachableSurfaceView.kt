/*
 * Wraps a transparent, top-layered SurfaceView for an overlay window. The surface callbacks toggle
 * surfaceReady, and drawWith and clearCanvas lock a canvas only while it is true. Every lock goes
 * through lockCanvas2 and is released by unlockCanvas in a finally block. clearPending records
 * whether the surface has been wiped since the last drawWith.
 */
package app.overlay2

import android.app.Service
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.os.Build
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * 透明的 SurfaceView：surface 就绪后锁定 canvas，先清空并按自身屏幕位置平移再绘制。
 * 优先使用 hardware canvas，获取失败时回退到 lockCanvas。
 */
internal class DetachableSurfaceView(service: Service) : SurfaceView(service), SurfaceHolder.Callback {
    var onDetachedListener: (() -> Unit)? = null
    /**
     * Buffer reused by getLocationOnScreen on each draw, so no array is allocated per frame.
     */
    val screenLocation = IntArray(2)
    /**
     * Volatile so that a change made by the surface callbacks is seen by draw calls on another
     * thread. Both draw paths return early while this is false.
     */
    @Volatile var surfaceReady = false
    /**
     * True when the surface holds no drawn content. drawWith sets it false, and each clear sets it
     * true.
     */
    @Volatile var clearPending = true

    init {
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        holder.addCallback(this)
    }

    fun updateZOrder() {
        // API 34 及以上不再置顶
        val applySdk34 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
        setZOrderOnTop(!applySdk34)
    }

    /**
     * 清空画布：仅在 surfaceReady 且上次绘制后尚未清空时执行 drawColor(CLEAR)。
     */
    fun clearCanvas() {
        if (!surfaceReady) return
        if (clearPending) return
        val canvas = lockCanvas2() ?: return
        try {
            canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
            clearPending = true
        } finally {
            unlockCanvas(canvas)
        }
    }

    /** 仅当 surface 就绪且 canvas 非 null 时执行 [block] 并释放 lock/post */
    inline fun drawWith(block: (Canvas) -> Unit) {
        if (!surfaceReady) return
        val canvas = lockCanvas2() ?: return
        try {
            canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
            // Shifting by the negative screen position lets block draw in screen coordinates. For
            // example, with the view at (0, 120), a point drawn at screen y 200 lands at view y
            // 80.
            getLocationOnScreen(screenLocation)
            if (screenLocation[0] != 0 || screenLocation[1] != 0) {
                canvas.translate(-screenLocation[0].toFloat(), -screenLocation[1].toFloat())
            }
            block(canvas)
            clearPending = false
        } finally {
            unlockCanvas(canvas)
        }
    }

    fun lockCanvas2(): Canvas? {
        return try {
            // Tries the hardware-accelerated canvas first, and any Throwable falls back to the
            // software lock. A second failure is logged and returns null, so callers skip the
            // frame.
            holder.lockHardwareCanvas()
        } catch (e: Throwable) {
            try {
                holder.lockCanvas()
            } catch (e1: Throwable) {
                android.util.Log.e("SliderB-DSV", "lockCanvas failed: " + e1.message); null
            }
        }
    }

    fun releaseSurface() {
        try { holder.surface?.release() }
        catch (e: Throwable) { android.util.Log.e("SliderB-DSV", "releaseSurface failed: " + e.message) }
        // Cleared so that later drawWith and clearCanvas calls stop locking the released surface.
        surfaceReady = false
    }

    fun unlockCanvas(canvas: Canvas) {
        try {
            // Failures are logged rather than thrown, so a finally block calling this does not
            // raise a second exception.
            holder.unlockCanvasAndPost(canvas)
        } catch (e: Throwable) {
            android.util.Log.e("SliderB-DSV", "unlockCanvasAndPost failed: " + e.message)
        }
    }

    override fun onDetachedFromWindow() {
        onDetachedListener?.invoke()
        super.onDetachedFromWindow()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Set before the initial clear. That clear marks clearPending, so clearCanvas does nothing
        // until the next drawWith.
        surfaceReady = true
        val canvas = lockCanvas2()
        if (canvas != null) {
            try {
                canvas.drawColor(android.graphics.Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR)
                clearPending = true
            } finally {
                unlockCanvas(canvas)
            }
        }
        Log.d("SliderB-DSV", "surfaceCreated")
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d("SliderB-DSV", "surfaceChanged ${width}x${height}")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        Log.d("SliderB-DSV", "surfaceDestroyed")
    }
}
