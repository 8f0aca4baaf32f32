/*
 * Runs one call on target, selected by kind, and is itself usable as a no-argument function. Kind
 * 0 runs an AdbReaderTask over target. Kinds 1 to 13 each cast target to one fixed type and call
 * one member. Any other kind casts target to Context. Branches that call something only for its
 * side effects return Unit; the others return whatever the callee returns. A target of the wrong
 * type for its kind fails with ClassCastException at the cast.
 */
package adb

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.overlay2.SliderBOverlay
import app.support.AppActions
import app.ui.screen.EditorViewModel
import com.garroro.app.service.RecorderSession
import com.garroro.app.ui.MainActivity
import com.garroro.app.ui.component.scrollstep.StepScreenshotTrampolineActivity
import java.io.IOException
import org.lormerex.lormerex.apkbuilder.keystore.KeyStoreDatabase_Impl
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.storage.history.TrashRepository
import org.lormerex.lormerex.ui.floating.layoutinspector.LayoutHierarchyFloatyWindow
import org.mozilla.javascript.Scriptable

class TaskRunner(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> { return AdbReaderTask(target).invoke() }
            1 -> { (target as RecorderSession).onCallback(); return Unit }
            2 -> { val r = target as MainActivity
            AppActions.performForActivity(r); return Unit }
            // The function's own result is discarded, and Unit is returned.
            3 -> { (target as () -> Any?)(); return Unit }
            4 -> { return KeyStoreDatabase_Impl.b(target as KeyStoreDatabase_Impl) }
            5 -> { return UiObject.N(target as UiObject) }
            6 -> { return JsTextSwitcherAttributes.f1(target as JsTextSwitcherAttributes) }
            7 -> { return ColorNativeObject.Setter.t(target as Scriptable) }
            8 -> { return Images.Companion.I(target as kotlin.jvm.internal.D_2) }
            9 -> { return TrashRepository.a(target as TrashRepository) }
            10 -> { return LayoutHierarchyFloatyWindow.f(target as LayoutHierarchyFloatyWindow) }
            11 -> { val r = target as StepScreenshotTrampolineActivity
            // Does nothing once the activity's finished flag or isFinishing is set.
            if (r.finished || r.isFinishing) return Unit
            // Storage permission is requested only on API levels up to Q, and only when write
            // access has not yet been granted. Otherwise the code goes straight to requesting
            // capture permission.
            val needStorage = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q &&
                ContextCompat.checkSelfPermission(r, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED
            if (needStorage) {
                try {
                    // Requests read and write storage together with request code 9002. If the
                    // request throws, the error is logged and the activity finishes with a failure
                    // result.
                    r.requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        ),
                        9002,
                    )
                } catch (t: Throwable) {
                    Log.e("StepScroll-Trampoline", "request storage failed", t)
                    r.finishWithResult("无法申请存储权限", false)
                }
            } else {
                r.requestCapturePermission()
            }; return Unit }
            12 -> { val r = target as SliderBOverlay
            // The params are refreshed and reapplied through the window manager only on API 34 and
            // above, and only while the draw surface is attached and has params. A failed update
            // is logged, not rethrown.
            if (Build.VERSION.SDK_INT >= 34) {
                val host = r.drawSurface
                if (host.parent != null) {
                    val hp = r.drawSurfaceParams
                    if (hp != null) {
                        r.updateHostLayout(hp)
                        try {
                            r.windowManager.updateViewLayout(host, hp)
                        } catch (t: Throwable) {
                            android.util.Log.e("SliderB-FC", "syncDrawSurfaceWindow failed: " + t.message)
                        }
                    }
                }
            }; return Unit }
            // Returns Unit after hiding the progress indicator.
            13 -> { (target as EditorViewModel).hideProgress(); return Unit }
            else -> { AppActions.performForContext(target as Context); return Unit }
        }
    }
}
