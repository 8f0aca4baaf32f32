/*
 * Takes an x and a y offset as boxed floats and stores them on the overlay. When the overlay is
 * attached, it redraws every touch view. It then redraws either all host tiles, when isApi34 is
 * true, or every legacy touch view.
 */
package app.scrollstep.internal;

import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.overlay.AppOverlayHost;

import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;


public final class ProgressInvalidator implements Function2 {
    public final StepScrollOverlay controller;

    public ProgressInvalidator(StepScrollOverlay controller) {
        this.controller = controller;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Unboxing throws if either argument is null or is not a Float.
        float xOffset = (Float) first;
        float yOffset = (Float) second;
        controller.offsetX = xOffset;
        controller.offsetY = yOffset;
        if (controller.attached) {
            for (View view : controller.touchViews.values()) {
                view.invalidate();
            }

            if (StepScrollOverlay.isApi34()) {
                AppOverlayHost.INSTANCE.invalidateAllTiles();
            } else {
                for (View view : controller.legacyTouchViews.values()) {
                    view.invalidate();
                }
            }
        }

        return Unit.INSTANCE;
    }
}
