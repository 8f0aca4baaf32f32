/*
 * Pairs a target object with a kind number and performs the matching action on invoke, casting
 * target to the type the branch expects. Branches start a bootstrap coroutine, move a crop overlay
 * from preview to cropper, build a fling controller wired to a step scroll overlay, stop a drawing
 * driver, or turn verification off. The remaining branches return a field or a helper's result
 * from target.
 */
package app.dispatch;

import android.graphics.Bitmap;

import androidx.work.impl.WorkDatabase_Impl;

import app.dispatch4.AttributeSetterAction;
import app.helper.ListenerContinuation;
import app.helper.VirtualScreenBootstrap;
import app.overlay2.SliderBOverlay;
import app.scrollstep.internal.CropOverlay;
import app.scrollstep.internal.FlingController;
import app.ui.screen.ExploreViewModel3;

import com.garroro.app.service.FloatingPanelController;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.inrt.theme.preference.ForegroundServiceSwitchPreference;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class ScrollActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses the branch; 0 to 8 have their own case and other values go to the default.
     */
    public final int kind;
    /**
     * Receiver of the action; must match the type cast in the chosen branch.
     */
    public final Object target;

    public ScrollActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new I2.k((WorkDatabase_Impl) target);
            case 1: return ForegroundServiceSwitchPreference.a((ForegroundServiceSwitchPreference) target);
            case 2: {
                VirtualScreenBootstrap bootstrap = (VirtualScreenBootstrap) target;
                // Starts the coroutine on the bootstrap's own scope and returns Unit without
                // waiting for it.
                kotlinx.coroutines.BuildersKt.launch$default(bootstrap.scope, null, null, new ListenerContinuation(bootstrap, null), 3, null);
                return kotlin.Unit.INSTANCE;
            }
            // Returns the controller's pendingRefresh value as it is at call time.
            case 3: return ((FloatingPanelController) target).pendingRefresh;
            case 4: return UiObject.J((UiObject) target);
            case 5: {
                CropOverlay overlay = (CropOverlay) target;
                // The preview is removed before the cropper is shown; with no cropped bitmap the
                // overlay is left with neither.
                overlay.removePreviewLayout();
                Bitmap bitmap = overlay.croppedBitmap;
                if (bitmap != null) {
                    overlay.showCropper(bitmap);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                StepScrollOverlay overlay = (StepScrollOverlay) target;
                // The overlay's service and three callbacks, each bound to the same overlay, are
                // passed to a new FlingController, which is returned without being started here.
                return new FlingController(overlay.service,
                        new org.lormerex.lormerex.core.ui.attribute.a_2(overlay, 12),
                        new I2.F_2(overlay, 18),
                        new AttributeSetterAction(overlay, 18));
            }
            case 7: {
                SliderBOverlay overlay = (SliderBOverlay) target;
                overlay.drawDriver.stop();
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                ExploreViewModel3 viewModel = (ExploreViewModel3) target;
                // Turns verification off, the same step as kind 9 in AboutActionTask.
                viewModel.verifyController.setEnabled(false);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.navigation.NavHostController navigator = (androidx.navigation.NavHostController) target;
                // Any unmatched kind casts target to NavHostController before the call.
                navigator.l();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
