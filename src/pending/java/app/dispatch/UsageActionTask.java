/*
 * Pairs a target object with a kind number and runs the matching action on invoke, casting target
 * to the type the branch expects. Branches check whether a Room holder is usable and rebuild the
 * floating overlay. They fire a long press on a step handle once, refresh Bluetooth targets, and
 * start a pair-code lookup from the console dialog. They also show the AI risk dialog through the
 * running service, or request approval from a broker when no service exists. The rest return
 * values produced from target.
 */
package app.dispatch;

import androidx.work.impl.WorkDatabase_Impl;

import app.llm.DeviceIdentityProvider;
import app.runcontrol.RiskGateBroker;
import app.runcontrol.RiskSource;
import app.ui.screen.ConsoleUiState;
import app.ui.screen.ConsoleViewModel;
import app.ui.screen.LookupPairCodeContinuation;
import app.ui.screen.PairRedeemUiState;
import app.ui.screen.ShareViewModel;

import com.garroro.app.service.FloatingBallService;
import com.garroro.app.ui.component.scrollstep.ScrollStepHandle;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.automator.filter.RegexListFilter;
import org.lormerex.lormerex.inrt.theme.preference.DisplayOverOtherAppsPermissionSwitchPreference;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.lormerex.lormerex.ui.explorer.ExplorerView;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class UsageActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch; 0 to 12 have their own case, every other value goes to the default.
     */
    public final int kind;
    /**
     * Receiver of the action; its type must match the cast in the selected branch.
     */
    public final Object target;

    public UsageActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new I2.C_2((WorkDatabase_Impl) target);
            case 1: return DisplayOverOtherAppsPermissionSwitchPreference.a((DisplayOverOtherAppsPermissionSwitchPreference) target);
            case 2: return ((DeviceIdentityProvider) target).getDeviceTag();
            case 3: {
                androidx.room.o_2 holder = (androidx.room.o_2) target;
                // False only when compatibility mode is on and the database is not open; for
                // example, compatibility mode on while open gives true, and compatibility mode off
                // gives true.
                if (!holder.a.inCompatibilityMode$room_runtime_release() || holder.a.isOpenInternal()) {
                    return true;
                }
                return false;
            }
            case 4: {
                FloatingBallService service = FloatingBallService.instance;
                ((FloatingBallService) target).rebuildOverlay();
                return kotlin.Unit.INSTANCE;
            }
            case 5: return UiObject.g((UiObject) target);
            case 6: return RegexListFilter.a((RegexListFilter) target);
            case 7: return SymbolsSettingsActivity.u((SymbolsSettingsActivity) target);
            case 8: return ExplorerView.ExplorerItemViewHolder.k((ExplorerView.ExplorerItemViewHolder) target);
            case 9: {
                ScrollStepHandle handle = (ScrollStepHandle) target;
                // Fires only from POTENTIAL, and the state is changed before the listener runs, so
                // a repeated or re-entrant call sees LONG_PRESS_FIRED and does nothing.
                if (handle.touchState == ScrollStepHandle.TouchState.POTENTIAL) {
                    handle.touchState = ScrollStepHandle.TouchState.LONG_PRESS_FIRED;
                    handle.listener.onLongPress(handle);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                ShareViewModel viewModel = (ShareViewModel) target;
                viewModel.refreshBluetoothTargets();
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                ConsoleViewModel viewModel = (ConsoleViewModel) target;
                // Reads the state once with no retry loop; later changes to the dialog do not
                // affect this lookup.
                ConsoleUiState state = (ConsoleUiState) viewModel.uiState.getValue();
                PairRedeemUiState dialog = state.pairRedeemDialog;
                if (dialog != null) {
                    String code = dialog.codeInput;
                    // A missing dialog or a null code skips the lookup; the coroutine runs in
                    // viewModelScope, so clearing the view model cancels it.
                    if (code != null) {
                        kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, null, new LookupPairCodeContinuation(viewModel, code, null), 3, null);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                FloatingBallService service = FloatingBallService.instance;
                // Same fallback as the risk branch in PreferenceActionTask: the broker cast is
                // reached only when no service instance exists.
                if (service != null) {
                    service.showDialog("ai_risk_dialog");
                } else {
                    RiskSource riskSource = RiskSource.USER;
                    RiskGateBroker broker = (RiskGateBroker) target;
                    broker.requestApproval();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Unmatched kinds pass target as a NavHostController with the settings_usage
                // route.
                b2.i_2.k((androidx.navigation.NavHostController) target, "settings_usage");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
