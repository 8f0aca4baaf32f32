package app.adapter

import android.animation.ValueAnimator
import android.graphics.RectF
import android.util.Log
import android.view.animation.PathInterpolator
import app.actions.DeferredAction
import app.scrollstep.internal.CropOverlay
import app.crop.DelayedActions
import app.crop.FitEndListener
import app.crop.FitTarget
import app.scrollstep.internal.RectInterpolateListener
import app.math.LerpUtil
import app.ui.screen.ConsoleViewModel
import app.ui.screen.EditorViewModel
import com.garroro.app.lormerex6.runtime.pro.ZlpShellBridge
import com.garroro.app.data.explore.ActivateRequest
import com.garroro.app.service.PluginHostBinding
import com.garroro.app.ui.component.scrollstep.ScrollStepState
import com.garroro.app.ui.component.scrollstep.StepConfigDialog
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import dalvik.system.InMemoryDexClassLoader
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import org.lormerex.lormerex.core.accessibility.SimpleActionAutomator
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.floaty.BaseResizableFloatyWindow
import org.lormerex.lormerex.runtime.api.augment.http.ResponseBodyNativeObject
import org.lormerex.lormerex.ui.widget.ToolbarMenuItem

/**
 * Runs one of several actions chosen by kind. The target's type must match the kind.
 */
class PluginTaskDispatcher(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val host = target as NpmModuleBridge.PluginHost
                // The optimized-dex directory is kept per package, so two plugins never share
                // output.
                val dexOptDir = File(host.baseContext.cacheDir, "dex/${host.packageInfo.packageName}/opt").apply { mkdirs() }
                // The file loader is always built. Every failed path below returns it, and the
                // in-memory loader uses it as its parent.
                val delegate = PluginDexLoader(
                    host.apkPath,
                    dexOptDir.absolutePath,
                    host.nativeLibraryDir.absolutePath,
                    host.baseContext.classLoader,
                )
                val frameBytes = host.shellFrame.value ?: return delegate
                val decrypted = ZlpShellBridge.decryptFrame(frameBytes)
                if (decrypted == null) {
                    Log.w(
                        "ProPluginsFileLoadBridge",
                        "pluginShellDecryptFailed pkg=${host.packageInfo.packageName} — fallback file loader",
                    )
                    return delegate
                }
                // Frame layout: little-endian dex count, then per dex a little-endian length and the dex bytes.
                val buffers = run parse@{
                    // Eight bytes is the smallest frame that can hold a count plus the first
                    // length.
                    if (decrypted.size < 8) return@parse null
                    val buffer = ByteBuffer.wrap(decrypted).order(ByteOrder.LITTLE_ENDIAN)
                    val count = buffer.int
                    // A count outside 1..16 is treated as a corrupt frame, not a large allocation.
                    if (count < 1 || count > 16) return@parse null
                    val frames = ArrayList<ByteBuffer>(count)
                    repeat(count) {
                        if (buffer.remaining() < 4) return@parse null
                        val length = buffer.int
                        // The length is checked against the remaining bytes before allocating, so
                        // a bad length can't over-read. Zero and negative lengths are rejected.
                        if (length <= 0 || length > buffer.remaining()) return@parse null
                        val dex = ByteArray(length)
                        buffer.get(dex)
                        if (length < 8) return@parse null
                        val magic = ShellFrameFormat.dexMagic
                        // Each entry must start with the dex magic, compared over its first four
                        // bytes.
                        if (dex[0] != magic[0] || dex[1] != magic[1] || dex[2] != magic[2] || dex[3] != magic[3]) {
                            return@parse null
                        }
                        frames.add(ByteBuffer.wrap(dex))
                    }
                    // Trailing bytes make the frame invalid. For example, count 1 with one
                    // 112-byte dex needs exactly 4 + 4 + 112 = 120 bytes, so 121 bytes is
                    // rejected.
                    if (buffer.hasRemaining()) null else frames
                }
                if (buffers == null) {
                    Log.w(
                        "ProPluginsFileLoadBridge",
                        "pluginShellFrameMalformed pkg=${host.packageInfo.packageName} — fallback file loader",
                    )
                    return delegate
                }
                Log.i(
                    "ProPluginsFileLoadBridge",
                    "pluginShellLoad pkg=${host.packageInfo.packageName} dex=${buffers.size} frame=${frameBytes.size}B",
                )
                // The native library dir is passed along, so plugin JNI code resolves from the
                // same place as with the file loader.
                return InMemoryDexClassLoader(buffers.toTypedArray(), host.nativeLibraryDir.absolutePath, delegate)
            }
            1 -> {
                // AtomicBoolean.set returns Unit, so this kind yields Unit.
                return (target as AtomicBoolean).set(true)
            }
            2 -> {
                val dexBytes = (target as ActivateRequest).dexBytes
                return PluginHostBinding(dexBytes)
            }
            3 -> {
                return SimpleActionAutomator.d(target as SimpleActionAutomator)
            }
            4 -> {
                return UiObject.S(target as UiObject)
            }
            5 -> {
                return BaseResizableFloatyWindow.d(target as BaseResizableFloatyWindow)
            }
            6 -> {
                return ResponseBodyNativeObject.m0(target as ResponseBodyNativeObject)
            }
            7 -> {
                return ToolbarMenuItem.a(target as ToolbarMenuItem)
            }
            8 -> {
                val view = target as CropOverlay.CropView
                val bitmap = view.source
                val cr = view.cropRect
                // Fit the crop rect into the visible area, keeping its aspect ratio.
                val fit = run fit@{
                    // Bails out on a recycled bitmap, a crop of 1px height or less, or a near-zero
                    // scale, since each would break the divisions below.
                    if (bitmap.isRecycled || cr.height() <= 1f || view.scale <= 0.001f) return@fit null
                    val outputRatio = cr.width() / cr.height()
                    if (!outputRatio.isFinite() || outputRatio <= 0f) return@fit null
                    var targetW = view.viewWidth * 0.8f
                    val topInset = view.viewHeight * 0.06f
                    var targetH = view.computeToolbar() - topInset
                    // A crop wider than the available box is fitted to the width, otherwise to the
                    // height. If the box has no height, ratio 1 is used for the comparison.
                    // Example: view 1000x2000 with computeToolbar() 1600 gives width 800, inset
                    // 120 and height 1480. A 400x300 crop (ratio 1.33) fits the width, giving
                    // height 600.
                    if (outputRatio >= (if (targetH > 0f) targetW / targetH else 1f)) {
                        targetH = targetW / outputRatio
                    } else {
                        targetW = targetH * outputRatio
                    }
                    // Re-derives the height from the width if rounding moved the ratio past 0.001.
                    if (abs(targetW / targetH - outputRatio) > 0.001f) {
                        targetH = targetW / outputRatio
                    }
                    val targetLeft = (view.viewWidth - targetW) / 2f
                    // Centres vertically between the inset and the toolbar, never above the inset.
                    // In the example: (1600 - 120 - 600) / 2 + 120 = 560, and left = (1000 - 800)
                    // / 2 = 100.
                    val targetTop = ((view.computeToolbar() - topInset - targetH) / 2f).coerceAtLeast(0f) + topInset
                    // Crop position in unscaled bitmap pixels, so it can be re-projected at the
                    // new scale.
                    val panLeft = (cr.left - view.offsetX) / view.scale
                    val panTop = (cr.top - view.offsetY) / view.scale
                    val baseWidth = cr.width() / view.scale
                    if (baseWidth <= 0f) return@fit null
                    val scaleFactor = targetW / baseWidth
                    // The bounds keep the bitmap's left edge at or before the target's left and
                    // its right edge at or past the target's right. The same applies vertically.
                    val offsetX = LerpUtil.clamp(targetLeft - panLeft * scaleFactor, targetLeft + targetW - bitmap.width * scaleFactor, targetLeft)
                    val offsetY = LerpUtil.clamp(targetTop - panTop * scaleFactor, targetTop + targetH - bitmap.height * scaleFactor, targetTop)
                    FitTarget(RectF(targetLeft, targetTop, targetLeft + targetW, targetTop + targetH), offsetX, offsetY, scaleFactor)
                }
                if (fit != null) {
                    // Cancels a running fit first, so two animators don't write the view at once.
                    view.animator?.cancel()
                    // Start values are copied before the animation begins, because the update
                    // listener overwrites the live ones.
                    val startRect = RectF(cr)
                    val startOffsetX = view.offsetX
                    val startOffsetY = view.offsetY
                    val startScale = view.scale
                    view.hintAlpha = 1f
                    view.hideJob?.cancel(null)
                    // Shows the hint at full alpha and restarts its 1.2 s hide timer. Any pending
                    // hide is cancelled first.
                    view.hideJob = DelayedActions.schedule(1200L, DeferredAction(view, 12))
                    val animator = ValueAnimator.ofFloat(0f, 1f)
                    animator.duration = 350L
                    animator.interpolator = PathInterpolator(0.25f, 0.46f, 0.45f, 0.94f)
                    animator.addUpdateListener(RectInterpolateListener(view, startRect, fit, startOffsetX, startOffsetY, startScale))
                    animator.addListener(FitEndListener(view, fit))
                    animator.start()
                    view.animator = animator
                }
                return Unit
            }
            9 -> {
                (target as StepConfigDialog).setActive(false)
                return Unit
            }
            10 -> {
                val overlay = target as StepScrollOverlay
                // The count is published before the listener runs, so the listener reads the new
                // value.
                StepFloatingService.componentCount = overlay.components.size
                val onVisibleCountChanged = ScrollStepState.onCountChanged
                if (onVisibleCountChanged != null) {
                    onVisibleCountChanged.invoke()
                }
                return Unit
            }
            11 -> {
                val viewModel = target as ConsoleViewModel
                // Retries until compareAndSet succeeds on an unchanged snapshot, so concurrent
                // updates aren't lost. Sorting is redone on each try from that snapshot.
                do {
                    val expected = viewModel.uiState.value
                    val nextDescending = !expected.projectSortAscending
                    // The stored projectSortAscending flag is flipped, and the list is sorted with
                    // the flipped value.
                    val nextProjects = ConsoleViewModel.sortProjects(expected.projects, expected.projectSortType, nextDescending)
                    if (viewModel.uiState.compareAndSet(
                            expected,
                            expected.copy(
                                projectSortAscending = nextDescending,
                                projects = nextProjects,
                            ),
                        )
                    ) {
                        break
                    }
                } while (true)
                return Unit
            }
            else -> {
                val viewModel = target as EditorViewModel
                // Retries until compareAndSet succeeds, so other fields changed concurrently are
                // kept.
                do {
                    val expected = viewModel.state.value
                    if (viewModel.state.compareAndSet(
                            expected,
                            expected.copy(
                                showHighlight = false,
                                content = "",
                            ),
                        )
                    ) {
                        break
                    }
                } while (true)
                return Unit
            }
        }
    }
}
