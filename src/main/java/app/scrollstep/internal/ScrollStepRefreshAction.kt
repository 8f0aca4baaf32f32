package app.scrollstep.internal

import app.overlay.AppOverlayHost
import com.garroro.app.ui.component.scrollstep.ScrollStepKind
import com.garroro.app.ui.component.scrollstep.StepComponent
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay

/**
 * 组件刷新回调.
 *
 * `invoke(Boolean result)`:
 *  - false: 什么也不做.
 *  - true: 文字类型、文本非空且需要重新拍摄时 → setComponentPicked(refresh=true) 重拍;
 *    否则重绘对应 touchView, API 34 路径请求宿主重绘, 其余重绘 legacyTouchView.
 */
internal class ScrollStepRefreshAction(
    val compId: StepComponent,
    val text: String,
    val checked: Boolean,
    val host: StepScrollOverlay,
    val capturedIndex: Int,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) return
        // Recapture is skipped only when the text is unchanged and the item is either unchecked or
        // not marked needsRefresh. For example, same text, checked, and needsRefresh true leads to
        // a recapture.
        val needsRecapture =
            !(compId.text == text &&
                (!checked || !compId.needsRefresh))
        if (compId.kind == ScrollStepKind.TEXT && compId.text.isNotEmpty() && needsRecapture) {
            compId.needsRefresh = false
            host.setComponentPicked(compId, refresh = true, showFeedback = false)
            return
        }
        // 无需重新拍摄 → 只重绘 touchView
        val view34 = host.touchViews[capturedIndex]
        view34?.invalidate()
        if (StepScrollOverlay.isApi34()) {
            AppOverlayHost.requestHostRedraw()
        } else {
            val traditional = host.legacyTouchViews[capturedIndex]
            traditional?.invalidate()
        }
    }
}
