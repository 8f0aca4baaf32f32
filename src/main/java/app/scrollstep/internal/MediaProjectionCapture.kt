package app.scrollstep.internal

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import com.garroro.app.ui.component.scrollstep.MediaProjectionForegroundService
import com.garroro.app.ui.component.scrollstep.ProjectionGate

/** MediaProjection for the scroll-step screenshots: obtain the grant, take one screenshot. */
object MediaProjectionCapture {
    private const val NOTIFICATION_ID = 1004

    /** Turns the trampoline's result (extras result_code / result_data) into the held projection. */
    fun requestMediaProjection(service: Service, intent: Intent, onResult: (Boolean, String?) -> Unit) {
        val resultCode = intent.getIntExtra("result_code", Activity.RESULT_CANCELED)
        @Suppress("DEPRECATION")
        val data = intent.getParcelableExtra<Intent>("result_data")
        if (resultCode != Activity.RESULT_OK || data == null) {
            onResult(false, "截图授权无效")
            return
        }
        try {
            val mpm = service.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            val projection = mpm.getMediaProjection(resultCode, data)
            if (projection == null) {
                onResult(false, "无法获取屏幕授权")
                return
            }
            projection.registerCallback(object : MediaProjection.Callback() {
                override fun onStop() {
                    if (ProjectionGate.projection === projection) ProjectionGate.release()
                }
            }, ScrollStepThreads.mainHandler)
            ProjectionGate.grant(projection)
            onResult(true, null)
        } catch (t: Throwable) {
            onResult(false, t.message)
        }
    }

    /** One screenshot of the default display through the held projection; null without a grant or on failure. */
    fun startCapture(service: Service, onResult: (Bitmap?) -> Unit) {
        val projection = ProjectionGate.projection
        if (projection == null) {
            onResult(null)
            return
        }
        val metrics = service.resources.displayMetrics
        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
        val display = try {
            projection.createVirtualDisplay(
                "StepScrollCapture", width, height, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.surface, null, ScrollStepThreads.captureHandler,
            )
        } catch (t: Throwable) {
            reader.close()
            onResult(null)
            return
        }
        reader.setOnImageAvailableListener({ r ->
            val bitmap = r.acquireLatestImage()?.use { image ->
                val plane = image.planes[0]
                val rowPadding = plane.rowStride - plane.pixelStride * width
                val padded = Bitmap.createBitmap(width + rowPadding / plane.pixelStride, height, Bitmap.Config.ARGB_8888)
                padded.copyPixelsFromBuffer(plane.buffer)
                Bitmap.createBitmap(padded, 0, 0, width, height)
            }
            r.setOnImageAvailableListener(null, null)
            display?.release()
            r.close()
            onResult(bitmap)
        }, ScrollStepThreads.captureHandler)
    }

    /** Puts [service] in the foreground with its notification, as a media-projection service. */
    fun startForegroundNotification(service: MediaProjectionForegroundService) {
        val notification = service.buildNotification()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            service.startForeground(NOTIFICATION_ID, notification)
        }
    }
}
