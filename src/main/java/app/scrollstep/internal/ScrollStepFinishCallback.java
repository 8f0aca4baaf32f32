/*
 * Overlay listener that attaches the scroll-step overlay once accessibility is ready. If attaching
 * succeeds on API 34 or higher and the overlay has components, it hooks the host callbacks, syncs
 * the hot rect and forces a tile and host redraw. It then removes the overlay's pendingAttach
 * listener from OverlayWindows and clears that field.
 */
package app.scrollstep.internal;

import android.os.Build;

import app.overlay.AppOverlayHost;
import app.overlay.OverlayWindows;

import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

public final class ScrollStepFinishCallback implements OverlayWindows.OverlayListener {
    public final StepScrollOverlay controller;

    public ScrollStepFinishCallback(StepScrollOverlay controller) {
        this.controller = controller;
    }

    @Override
    public final void onAccessibilityStateChanged() {
        // Skipped when already attached, so repeated state changes cause no second attach.
        if (!controller.attached && OverlayWindows.isAccessibilityReady()) {
            controller.attach();
            if (controller.attached) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (sdk < Build.VERSION_CODES.R || sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) && !controller.components.isEmpty()) {
                    controller.attachHostCallbacks();
                    controller.syncHostHotRect();
                    AppOverlayHost.invalidateTileCache(null);
                    AppOverlayHost.requestHostRedraw();
                }

                OverlayWindows.OverlayListener pending = controller.pendingAttach;
                if (pending != null) {
                    OverlayWindows.overlayListeners.remove(pending);
                }

                controller.pendingAttach = null;
            }

        }
    }
}
