/*
 * Pairs a target object with a kind number and runs the matching action when invoked. Branches
 * return the sample-scripts preferences, run a stored block, or produce values from target through
 * static helpers. One branch shows the risk dialog through the running floating service, or resets
 * verification on the view model when no service instance exists.
 */
package app.dispatch;

import androidx.work.impl.WorkDatabase_Impl;

import app.assets.SampleAssetsCopier;
import app.ui.screen.ExploreViewModel3;

import com.garroro.app.service.FloatingBallService;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.augment.images.ObjectFrame;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex.ui.floating.LayoutFloatyWindow;
import org.lormerex.lormerex.ui.settings.LauncherShortcutsPreference;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class PreferenceActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch; 0 to 9 have their own case, every other value uses the default.
     */
    public final int kind;
    /**
     * Receiver of the action, cast in each branch to the type that branch needs.
     */
    public final Object target;

    public PreferenceActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new I2.g_2((WorkDatabase_Impl) target);
            // Mode 0 is Context.MODE_PRIVATE, so the preferences file is readable only by this
            // app.
            case 1: return ((SampleAssetsCopier) target).context.getSharedPreferences("sample_scripts_prefs", 0);
            case 2: return UiObject.e((UiObject) target);
            case 3: return ObjectFrame.b((ObjectFrame) target);
            case 4: return ExplorerView.ExplorerPageViewHolder.e((ExplorerView.ExplorerPageViewHolder) target);
            case 5: return LayoutFloatyWindow.a((LayoutFloatyWindow) target);
            case 6: return LauncherShortcutsPreference.g((LauncherShortcutsPreference) target);
            case 7: {
                kotlin.jvm.functions.Function0 block = (kotlin.jvm.functions.Function0) target;
                // The block's result is discarded and Unit is returned.
                block.invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 8: return ((androidx.compose.foundation.lazy.LazyListState) target).h.a();
            case 9: {
                FloatingBallService service = FloatingBallService.instance;
                // The ExploreViewModel3 cast is reached only when no service instance exists;
                // while the service is running, target is not touched.
                if (service != null) {
                    service.showDialog("risk_dialog");
                } else {
                    ((ExploreViewModel3) target).verifyController.reset();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Unmatched kinds pass target as a NavHostController with the settings_permissions
                // route.
                b2.i_2.k((androidx.navigation.NavHostController) target, "settings_permissions");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
