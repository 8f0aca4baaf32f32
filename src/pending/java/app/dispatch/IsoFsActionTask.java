/*
 * Pairs a target object with a kind number and performs the matching action on invoke, casting
 * target to the type that branch needs. Branches rebuild the floating overlay, hide the panels and
 * stop any explore run, build a sandboxed file system rooted in an iso_fs folder, or reset console
 * state with a fresh pair-redeem dialog. The rest return values that static helpers produce from
 * target.
 */
package app.dispatch;

import androidx.work.impl.WorkDatabase_Impl;

import app.ui.screen.ConsoleUiState;
import app.ui.screen.ConsoleViewModel;
import app.ui.screen.PairRedeemUiState;

import com.garroro.app.service.FloatingBallService;
import com.garroro.app.service.FloatingPanelController;
import com.garroro.app.service.scriptprocess.AutomationBridgeExecutor;
import com.garroro.app.service.scriptprocess.SandboxFileSystem;
import com.garroro.app.service.toolbar.ExploreController;

import java.io.File;

import org.lormerex.lormerex.AbstractLormeRex;
import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.automator.filter.RegexFilter;
import org.lormerex.lormerex.runtime.api.augment.images.ObjectFrame;
import org.lormerex.lormerex.runtime.api.augment.util.MorseCodeNativeObject;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.mozilla.javascript.Scriptable;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class IsoFsActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch; 0 to 12 have their own case and the rest go to default.
     */
    public final int kind;
    /**
     * Receiver of the action; its type must match the cast in the selected branch.
     */
    public final Object target;

    public IsoFsActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new I2.x_2((WorkDatabase_Impl) target);
            case 1: {
                androidx.room.o_2 holder = (androidx.room.o_2) target;
                // Only effect is a NullPointerException when target is null.
                holder.getClass();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                FloatingBallService service = FloatingBallService.instance;
                ((FloatingBallService) target).rebuildOverlay();
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                FloatingPanelController fpc = (FloatingPanelController) target;
                // Panels are hidden even when there is no explore controller to stop.
                fpc.hideAllPanels();
                ExploreController explore = fpc.stateHolder.service.exploreController;
                if (explore != null) {
                    explore.stop();
                }
                return kotlin.Unit.INSTANCE;
            }
            // Root is <app files dir>/iso_fs; constructing the File does not touch the disk, so
            // the folder is not created on this line.
            case 4: return new SandboxFileSystem(new File(((AutomationBridgeExecutor) target).context.getFilesDir(), "iso_fs"));
            case 5: return AbstractLormeRex.d((AbstractLormeRex) target);
            case 6: return UiObject.d((UiObject) target);
            case 7: return RegexFilter.a((RegexFilter) target);
            case 8: return ObjectFrame.e((ObjectFrame) target);
            case 9: {
                MorseCodeNativeObject.Companion companion = null;
                Scriptable scope = (Scriptable) target;
                return companion.c(scope);
            }
            case 10: return EditorView.e0((EditorView) target);
            case 11: return SymbolsSettingsActivity.R((SymbolsSettingsActivity) target);
            case 12: {
                ConsoleViewModel viewModel = (ConsoleViewModel) target;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.uiState;
                Object old;
                do {
                    old = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(old, ConsoleUiState.copy((ConsoleUiState) old, false, false, false, null, null, null, false, null, null, false, null, null, null, null, false, new PairRedeemUiState(0), null, 229375)));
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
