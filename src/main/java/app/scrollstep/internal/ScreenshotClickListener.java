/*
 * Click handler that shows the step's captured bitmap in the overlay's CropOverlay preview; it
 * does nothing when the step has no image or the overlay has no helper.
 */
package app.scrollstep.internal;

import android.graphics.Bitmap;
import android.view.View;

import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepConfigDialog;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

public final class ScreenshotClickListener implements View.OnClickListener {
    public final StepComponent step;
    public final StepConfigDialog panel;

    public ScreenshotClickListener(StepComponent step, StepConfigDialog panel) {
        this.step = step;
        this.panel = panel;
    }

    @Override
    public final void onClick(View it) {
        Bitmap image = step.image;
        if (image != null) {
            // The helper is looked up at click time through the dialog's controller, so a helper
            // set after this listener was created is still used.
            StepScrollOverlay controller = panel.controller;
            CropOverlay helper = controller.screenshotHelper;
            if (helper != null) {
                helper.showPreview(image);
            }
        }

    }
}
