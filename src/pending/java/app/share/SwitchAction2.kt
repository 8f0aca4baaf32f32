/*
 * A zero-argument callback that picks an action on target by kind, casting target to the type that
 * branch needs. A kind paired with the wrong target type throws ClassCastException. Branch 10
 * holds the resume logic inline: it restores a StepFloatingService overlay according to its
 * overlay mode and the SDK level. Any kind outside 0 to 11 releases target as a Disposable.
 */
package app.share

import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.compat.WindowLayoutParamsHelper
import app.dispatch.DispatchHelper
import app.dispatch.Disposable
import app.overlay.AppOverlayHost
import app.overlay.OverlayMode
import app.runcontrol.RunHandle
import app.runcontrol.RunStatus
import app.ui.screen.ConsoleViewModel
import app.ui.screen.ManualUpgradeCoroutine
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.runtime.api.augment.threads.Threads
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.storage.history.TrashRestoreController
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.main.scripts.DisplayManifestActivity
import org.lormerex.lormerex.util.StringUtils
import org.mozilla.javascript.Scriptable
import java.net.Socket

class SwitchAction2(val target: Any?, val kind: Int) : () -> Any? {
    /**
     * Side-effect branches return Unit; the rest return whatever the called method returns.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val socket = target as Socket
            // Half-closes the socket, so output ends but input stays readable. Errors such as an
            // already-closed socket are swallowed.
            runCatching { socket.shutdownOutput() }
            Unit
        }
        1 -> (target as RunHandle).finish(RunStatus.STOPPED, "已停止")
        2 -> UiObject.B(target as UiObject)
        3 -> Threads.h(target)
        4 -> ZipNativeObject.k(target as Scriptable)
        5 -> TrashRestoreController.o(target as MaterialDialog)
        6 -> ExplorerView.v(target as ExplorerView)
        7 -> DisplayManifestActivity.p(target as DisplayManifestActivity)
        8 -> StringUtils.CharsetMatchWrapper.a(target as StringUtils.CharsetMatchWrapper)
        9 -> (target as Runnable).run()
        10 -> {
            // Without an overlay manager there is nothing to resume.
            val ofs = (target as StepFloatingService).overlayManager ?: return Unit
            val sdk = Build.VERSION.SDK_INT
            // These local helpers capture ofs and sdk and are only called on API 31 and above.
            fun resumeDrawSurfaceOnly() {
                // Acts only when attached and in draw-surface-only mode. The mode is cleared
                // first, so a repeat call does nothing.
                if (ofs.attached && ofs.currentMode == OverlayMode.DRAW_SURFACE_ONLY) {
                    ofs.currentMode = OverlayMode.NONE
                    ofs.updateScreenSize()
                    // Bounds reset and touch reordering happen only on API 30 to 33.
                    if (sdk >= Build.VERSION_CODES.R && sdk < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        ofs.resetAllBounds()
                        ofs.bringTouchToFront()
                    }
                    // The draw surface is released if idle and not re-added here; the log records
                    // whether it is still attached.
                    ofs.releaseDrawSurfaceIfIdle()
                    val attachedAfter = ofs.drawSurface.parent != null
                    val dbg =
                        "resumeDrawSurfaceOnly mode=NONE" +
                        " drawSurfaceAttached=" + attachedAfter
                    Log.d("FloatOverlay-DBG", "[StepScroll-FC] " + dbg)
                    Log.d("StepScroll-FC", "resumeDrawSurfaceOnly: mode cleared, DrawSurface stays detached until drag")
                    return
                }
            }
            fun resumeAllOverlays() {
                // Acts only when attached and in all-overlays mode, and clears the mode before
                // touching any views.
                if (ofs.attached && ofs.currentMode == OverlayMode.ALL_OVERLAYS) {
                    // 先清 mode
                    ofs.currentMode = OverlayMode.NONE
                    Log.d(
                        "StepScroll-FC",
                        "resumeAllOverlays: re-adding render + unified touch"
                    )
                    ofs.attachListeners()
                    ofs.components.forEach { comp ->
                        val lp = ofs.touchParamsById[comp.id] ?: return@forEach
                        val tv = ofs.touchViews[comp.id]
                        val renderViewForResume = ofs.legacyTouchViews[comp.id]
                        val r = comp.bounds
                        lp.x = r.left
                        lp.y = r.top
                        // Window size is clamped to at least 1 pixel on each side, so a zero-width
                        // bounds rectangle gives width 1.
                        lp.width = if (r.width() < 1) {
                            1
                        } else {
                            r.width()
                        }
                        lp.height = if (r.height() < 1) {
                            1
                        } else {
                            r.height()
                        }
                        // On API 34 and above, trusted flags are applied and window animations are
                        // turned off before any view change.
                        if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            WindowLayoutParamsHelper.applyTrustedFlags(lp)
                            lp.windowAnimations = 0
                        }
                        // The touch view is chosen if present, otherwise the legacy render view;
                        // if both are null the component is skipped. For example, with only a
                        // render view, the render view is used.
                        val target = if (sdk >= Build.VERSION_CODES.S && tv != null) {
                            tv
                        } else if (renderViewForResume != null) {
                            renderViewForResume
                        } else {
                            tv
                        }
                            ?: return@forEach
                        try {
                            // On API 34 and above, an attached render view's window is removed and
                            // nothing is added. On API 31 to 33, the view is added if detached,
                            // made opaque and redrawn, and the render view is restored.
                            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || sdk < Build.VERSION_CODES.R) {
                                // Android 14+：已挂载的视图在此移除，不重新 addView。
                                if (renderViewForResume != null && target.parent != null) {
                                    ofs.windowManager.removeView(target)
                                }
                            } else {
                                if (target.parent == null) ofs.windowManager.addView(target, lp)
                                target.alpha = 1.0f
                                target.invalidate()
                                if (renderViewForResume != null) {
                                    renderViewForResume.restore()
                                }
                            }
                        } catch (e: Throwable) {
                            // A failure on one component is logged, and the loop moves on to the
                            // next.
                            Log.e(
                                "StepScroll-FC",
                                "resumeAllOverlays add view#${comp.id} failed: ${e.message}"
                            )
                        }
                    }
                    // Android 14+：重新挂接 host 回调并同步 hot rect。
                    if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE || sdk < Build.VERSION_CODES.R) {
                        ofs.attachHostCallbacks()
                        ofs.syncHostHotRect()
                    }
                    // Android 11–13：逐个 ensureUnifiedTouch，再 resetAllBounds。
                    if (sdk >= Build.VERSION_CODES.R
                        && sdk < Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    ) {
                        ofs.components.forEach { ofs.ensureUnifiedTouch(it.id) }
                        ofs.resetAllBounds()
                        ofs.bringTouchToFront()
                    }
                }
            }
            // Below API 31 the branch returns Unit without touching the overlay.
            if (sdk >= Build.VERSION_CODES.S) {
                Log.d("StepScroll-FC", "resumeFromBackground sdk=$sdk mode=${ofs.currentMode}")
                if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // On API 34 and above the host is prepared before either mode handler runs.
                    AppOverlayHost.prepareForResume()
                }
                when (ofs.currentMode) {
                    // NONE means nothing was paused, so there is nothing to restore.
                    OverlayMode.NONE -> {}
                    OverlayMode.DRAW_SURFACE_ONLY -> resumeDrawSurfaceOnly()
                    OverlayMode.ALL_OVERLAYS -> resumeAllOverlays()
                }
            }
            Unit
        }
        11 -> {
            (target as ConsoleViewModel).let { vm ->
                vm.viewModelScope.launch(block = ManualUpgradeCoroutine(vm, null))
            }
            Unit
        }
        else -> {
            // Any other kind releases target as a Disposable under a fixed tag.
            DispatchHelper.release(target as Disposable, "settings_work_style")
            Unit
        }
    }
}
