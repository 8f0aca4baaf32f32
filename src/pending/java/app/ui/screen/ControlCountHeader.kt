package app.ui.screen

internal class ControlCountHeader(private val section: ExploreAssetsViewModel.ScreenDetail) : (androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(item: androidx.compose.foundation.lazy.LazyItemScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        // 参数未变化且可跳过时直接跳过重组
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Reads the list size on each call, e.g. 3 controls shows "控件（3）".
        PaddedText("控件（${section.controls.size}）", 16, composer, 48)
    }
}
