package app.adapter

import androidx.compose.foundation.lazy.LazyListState
import android.content.res.Resources
import app.scrollstep.internal.CropOverlay
import app.dispatch.MiscActionTask
import app.overlay2.SliderBManager
import app.overlay2.SliderBOverlay
import app.vault.VaultPackageInstaller
import com.garroro.app.service.FloatingPanelController
import com.garroro.app.ui.component.sliderb.FloatingSliderBService
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.widget.ToolbarMenuItem
import java.util.concurrent.ScheduledFuture

/**
 * Runs one of several actions chosen by kind. The target's type must match the kind, otherwise the
 * cast throws ClassCastException. Any kind not listed falls through to the C_2 check at the end.
 */
class ActionInvoker(
    val target: Any,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val options = target as NpmModuleBridge.PluginHost
                // Builds Resources over the plugin's loaded asset data, but with the host
                // context's display metrics and configuration, so density and locale follow the
                // host.
                return Resources(
                    options.dexResources.value,
                    options.baseContext.resources.displayMetrics,
                    options.baseContext.resources.configuration,
                )
            }
            1 -> {
                (target as ScheduledFuture<*>).cancel(false)
                return Unit
            }
            2 -> {
                val target = target as FloatingPanelController
                // The task built here gets the same controller, so the confirm action can act on
                // this panel.
                target.showConfirmPanel(
                    "启动钮将执行：最近一条已验证序列（完整再验证）",
                    MiscActionTask(target, 1),
                )
                return Unit
            }
            3 -> {
                (target as VaultPackageInstaller).dismissStartup()
                return Unit
            }
            4 -> {
                return App.C(target)
            }
            5 -> {
                return ExplorerView.ExplorerItemViewHolder.G(target as ExplorerView.ExplorerItemViewHolder)
            }
            6 -> {
                return ExplorerView.ExplorerPageViewHolder.f(target as ExplorerView.ExplorerPageViewHolder)
            }
            7 -> {
                return ToolbarMenuItem.b(target as ToolbarMenuItem)
            }
            8 -> {
                // onFailure may be unset, in which case nothing happens.
                val cancel = (target as CropOverlay.CropView).overlay.onFailure
                if (cancel != null) {
                    cancel.invoke()
                }
                return Unit
            }
            9 -> {
                val overlay = target as SliderBOverlay
                // The count is published before the listener runs, so the listener reads the new
                // value.
                FloatingSliderBService.componentCount = overlay.components.size
                val onVisibleCountChanged = SliderBManager.onCountChanged
                if (onVisibleCountChanged != null) {
                    onVisibleCountChanged.invoke()
                }
                return Unit
            }
        }
        val target = target as LazyListState
        val uiState = target.i()
        // True when c() or b() is true, or when h() is greater than l().size. False only when all
        // three conditions fail.
        return !(!target.c() && !target.b() && uiState.h() <= uiState.l().size)
    }
}
