/*
 * Gets a full-screen bitmap, or the permissions needed for one, and always reports through a
 * callback rather than a return value. captureScreenshot prefers the accessibility service's
 * takeScreenshot on Android 11 and up when a service instance exists, and falls back to
 * MediaProjection via ProjectionGate. requestCapturePermission either confirms at once, or parks
 * the callback in ScrollStepCallbackHolder and launches a trampoline activity to ask. Most early
 * exits and errors post the callback through ScrollStepThreads.launchOnMain, but some
 * ProjectionGate results are passed straight through on whatever thread it uses.
 */
package app.scrollstep.internal

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.Display
import androidx.core.content.ContextCompat
import com.garroro.app.ui.component.scrollstep.ProjectionGate
import com.garroro.app.ui.component.scrollstep.StepScreenshotTrampolineActivity
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.accessibility.AccessibilityService as LormeRexAccessibilityService
import org.lormerex.lormerex.core.accessibility.instance

object ScreenCapture {

    /**
     * The storage hint is added only on Android 10 (Q) and below, the same versions where
     * requestCapturePermission checks WRITE_EXTERNAL_STORAGE.
     */
    fun captureFailureMessage(): String {
        val base = "截图失败，请重试"
        val isLegacy = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        val tail = if (isLegacy) "；请确认存储权限已允许" else ""
        return base + tail
    }

    fun requestCapturePermission(callback: (Boolean, String?) -> Unit, context: Context) {
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which the
        // intent below sets.
        val ctx = context.applicationContext.applicationContext
        val isLegacy = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        // On Android 11 and up, storage always counts as OK. On Q and below it needs
        // WRITE_EXTERNAL_STORAGE to be granted.
        val storageOk = !(isLegacy &&
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)
        val projectionOk = ProjectionGate.isProjectionAllowed()
        // With both checks passed, success is reported with no error text and no trampoline is
        // started.
        if (storageOk && projectionOk) {
            ScrollStepThreads.launchOnMain { callback(true, null) }
            return
        }
        // Parked here for the trampoline activity to pick up; a later call overwrites it.
        ScrollStepCallbackHolder.callback = callback
        try {
            ctx.startActivity(
                Intent(ctx, StepScreenshotTrampolineActivity::class.java)
                    .addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS or
                                Intent.FLAG_ACTIVITY_NO_ANIMATION
                    )
            )
        } catch (t: Throwable) {
            Log.e("StepScroll-CapturePerm", "start trampoline failed", t)
            // The callback is cleared on launch failure so it cannot be picked up later. The
            // failure is then reported with the exception's message.
            ScrollStepCallbackHolder.callback = null
            ScrollStepThreads.launchOnMain { callback(false, t.message) }
        }
    }

    fun takeAccessibilityScreenshot(callback: (Bitmap?) -> Unit) {
        val service = LormeRexAccessibilityService.instance
        // Without a connected service instance there is nothing to ask, so null is reported.
        if (service == null) {
            ScrollStepThreads.launchOnMain { callback(null) }
            return
        }
        // Runs the screenshot callback directly on the delivering thread
        val executor = Executor { it.run() }
        try {
            service.takeScreenshot(Display.DEFAULT_DISPLAY, executor, object : AccessibilityService.TakeScreenshotCallback {
                override fun onSuccess(result: AccessibilityService.ScreenshotResult) {
                    // Bitmap conversion moves onto the IO-backed scope, off the thread that
                    // delivered the result.
                    scope.launch {
                        var bmp: Bitmap? = null
                        var error: Throwable? = null
                        try {
                            val hw = result.hardwareBuffer
                            val colorSpace = result.colorSpace
                            // wrapHardwareBuffer yields a hardware bitmap whose pixels cannot be
                            // read. Copying it to an immutable ARGB_8888 software bitmap gives
                            // readable pixels and lets the buffer be closed right after.
                            bmp = Bitmap.wrapHardwareBuffer(hw, colorSpace)?.copy(Bitmap.Config.ARGB_8888, false)
                            // A failure to close is swallowed and does not count as a decode
                            // error.
                            runCatching { hw.close() }
                        } catch (t: Throwable) {
                            error = t
                        }
                        // A decode failure is only logged. The callback still runs, with bmp null
                        // if the failure happened before the assignment.
                        if (error != null) {
                            Log.w("StepScroll-Capture", "decode screenshot failed: ${error!!.message}")
                        }
                        ScrollStepThreads.launchOnMain { callback(bmp) }
                    }
                }
                override fun onFailure(errorCode: Int) {
                    Log.w("StepScroll-Capture", "takeScreenshot failed code=$errorCode")
                    ScrollStepThreads.launchOnMain { callback(null) }
                }
            })
        } catch (t: Throwable) {
            Log.w("StepScroll-Capture", "takeScreenshot error: ${t.message}")
            ScrollStepThreads.launchOnMain { callback(null) }
        }
    }

    fun tryMediaProjectionCapture(context: Context, callback: (Bitmap?) -> Unit) {
        // Without projection already allowed, this path gives up at once rather than prompting.
        if (!ProjectionGate.isProjectionAllowed()) {
            ScrollStepThreads.launchOnMain { callback(null) }
            return
        }
        try {
            ProjectionGate.startProjection(context) { ok, _ ->
                if (ok) {
                    // The caller's callback goes straight to captureBitmap, so success arrives on
                    // whatever thread ProjectionGate uses.
                    ProjectionGate.captureBitmap(context, callback)
                } else {
                    // This failure is called directly rather than posted through launchOnMain,
                    // unlike the other null results in this object.
                    callback(null)
                }
            }
        } catch (t: Throwable) {
            Log.e("StepScroll-Capture", "tryMediaProjectionCapture error", t)
            ScrollStepThreads.launchOnMain { callback(null) }
        }
    }

    /**
     * The projection-only path always pairs a null bitmap with a message. That message is
     * ProjectionGate's own error text when starting fails, and the generic captureFailureMessage
     * otherwise.
     */
    fun captureWithProjection(callback: (Bitmap?, String?) -> Unit, context: Context) {
        if (ProjectionGate.isProjectionAllowed()) {
            try {
                ProjectionGate.startProjection(context) { ok, err ->
                    if (!ok) {
                        callback(null, err ?: captureFailureMessage())
                        return@startProjection
                    }
                    ProjectionGate.captureBitmap(context) { bitmap ->
                        callback(bitmap, if (bitmap == null) captureFailureMessage() else null)
                    }
                }
            } catch (t: Throwable) {
                Log.e("StepScroll-Capture", "MediaProjection capture error", t)
                ScrollStepThreads.launchOnMain { callback(null, captureFailureMessage()) }
            }
        } else {
            ScrollStepThreads.launchOnMain { callback(null, captureFailureMessage()) }
        }
    }

    fun captureScreenshot(callback: (Bitmap?, String?) -> Unit, context: Context) {
        // The accessibility route needs Android 11 (R), where takeScreenshot exists, and a live
        // service instance; otherwise the projection route is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            LormeRexAccessibilityService.instance != null
        ) {
            takeAccessibilityScreenshot { bitmap ->
                if (bitmap != null) {
                    callback(bitmap, null)
                } else {
                    // A null accessibility result falls back to projection, which only works if
                    // projection is already allowed. If that also yields null, the generic message
                    // is attached.
                    tryMediaProjectionCapture(context) { fallback ->
                        callback(fallback, if (fallback == null) captureFailureMessage() else null)
                    }
                }
            }
            return
        }
        captureWithProjection(callback, context)
    }
    /**
     * Shared IO scope; SupervisorJob stops one failed decode coroutine from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
