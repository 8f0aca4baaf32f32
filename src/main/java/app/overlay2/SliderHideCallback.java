/*
 * Accessibility-state listener that retries attaching the slider overlay. Each notification calls
 * attachOverlay only while the slider is detached and accessibility reports ready. Once attached,
 * the listener stored on the slider is removed from OverlayWindows.overlayListeners and the field
 * cleared, so retries stop.
 */
package app.overlay2;

import app.overlay.OverlayWindows;

// 回调：未挂载时尝试重新挂载，成功后注销自身
public final class SliderHideCallback implements OverlayWindows.OverlayListener {
    public final SliderBOverlay slider;

    public SliderHideCallback(SliderBOverlay slider) {
        this.slider = slider;
    }

    @Override
    public final void onAccessibilityStateChanged() {
        if (!slider.attached && OverlayWindows.isAccessibilityReady()) {
            slider.attachOverlay();
            if (slider.attached) {
                SliderHideCallback watcher = slider.accessibilityRetryRunnable;
                if (watcher != null) {
                    OverlayWindows.overlayListeners.remove(watcher);
                }
                slider.accessibilityRetryRunnable = null;
            }
        }
    }
}
