/*
 * Pairs a target object with a kind number and runs the matching action on invoke, casting target
 * to the type the branch needs. One branch starts deploying the latest sequence on the service's
 * coroutine scope and closes the settings panel. Another closes an ImageReader, catching any error
 * and logging it. Others pause a step scroll overlay, show the console's blocking overlay, or
 * return values produced from target, and the default passes the settings_usage route.
 */
package app.dispatch;

import android.media.ImageReader;
import android.util.Log;

import androidx.work.impl.WorkDatabase_Impl;

import app.overlay2.SliderBOverlay;
import app.ui.screen.ConsoleViewModel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garroro.app.service.DeployLatestSequenceAction;
import com.garroro.app.service.FloatingBallService;
import com.garroro.app.service.FloatingPanelController;
import com.garroro.app.ui.component.scrollstep.StepFloatingService;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes;
import org.lormerex.lormerex.runtime.api.augment.images.ObjectFrame;
import org.lormerex.lormerex.storage.history.TrashRestoreController;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex.ui.main.scripts.DisplayManifestActivity;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class MiscActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Chooses the branch; 0 to 13 have their own case, all other values use the default.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match the branch chosen by kind.
     */
    public final Object target;

    public MiscActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new I2.V_2((WorkDatabase_Impl) target);
            case 1: {
                FloatingPanelController fpc = (FloatingPanelController) target;
                FloatingBallService service = fpc.stateHolder.service;
                // launch returns at once, so the settings panel below is hidden without waiting
                // for the deploy coroutine; context and start are left at their defaults.
                kotlinx.coroutines.BuildersKt.launch$default(service.scope, null, null,
                        new DeployLatestSequenceAction(service, null), 3, null);
                fpc.hideSettingsPanel();
                return kotlin.Unit.INSTANCE;
            }
            // Returns target itself; anything other than a Float, or null, passes the cast only
            // when null.
            case 2: return (Float) target;
            case 3: return UiObject.E((UiObject) target);
            case 4: return JsTextSwitcherAttributes.m2((JsTextSwitcherAttributes) target);
            case 5: return ObjectFrame.a((ObjectFrame) target);
            case 6: return TrashRestoreController.q((MaterialDialog) target);
            case 7: return SymbolsSettingsActivity.b0((SymbolsSettingsActivity) target);
            case 8: return ExplorerView.G((ExplorerView) target);
            case 9: return DisplayManifestActivity.q((DisplayManifestActivity) target);
            case 10: {
                ImageReader reader = (ImageReader) target;
                Object failure;
                // Any Throwable from close is caught and stored through createFailure, so nothing
                // escapes invoke; on success the stored value is the log call's result.
                try {
                    reader.close();
                    failure = Log.d("StepScroll-MediaOps", "image reader closed");
                } catch (Throwable t) {
                    failure = kotlin.ResultKt.createFailure(t);
                }
                Throwable exception = kotlin.Result.a(failure);
                // Only a non-null exception is logged, with the reader close: prefix under the
                // same tag as the success message.
                if (exception != null)
                    D3.d_2.e("reader close: ", exception.getMessage(), "StepScroll-MediaOps");
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                StepFloatingService service = (StepFloatingService) target;
                StepScrollOverlay overlay = service.overlayManager;
                // No overlay manager means there is nothing to pause, and the branch still returns
                // Unit.
                if (overlay != null) {
                    overlay.pauseForBackground();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 12: return ((SliderBOverlay) target).getVisibleComponents();
            case 13: {
                ConsoleViewModel viewModel = (ConsoleViewModel) target;
                viewModel.showBlockingOverlay();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Unmatched kinds pass target as a NavHostController with the settings_usage route
                // string, the same route UsageActionTask's default uses.
                b2.i_2.k((androidx.navigation.NavHostController) target, "settings_usage");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
