/*
 * Pairs a target object with a kind number so that one chosen action can run later through the
 * no-argument invoke. Each branch casts target to the type it expects, so a mismatched pair throws
 * ClassCastException only when invoke runs, not when the task is built. Most branches either
 * return a value made from target or act on it and return Unit. The largest branch resumes a
 * paused explore run: it hides the panels, releases the step gate, dispatches a resume event and
 * marks the task inactive, the reverse of the pause branch in AppearanceActionTask.
 */
package app.dispatch;

import android.content.Intent;

import androidx.work.impl.WorkDatabase_Impl;

import app.overlay2.SliderBOverlay;
import app.runcontrol.RiskLevel;
import app.ui.screen.ExploreViewModel3;
import app.ui.screen.ProjectWorkspaceUiState;
import app.ui.screen.ProjectWorkspaceViewModel;

import com.garroro.app.data.explore.ExplorerVerifyController;
import com.garroro.app.service.FloatingBallService;
import com.garroro.app.service.FloatingPanelController;
import com.garroro.app.service.toolbar.ExploreController;
import com.garroro.app.service.toolbar.RunEvent;
import com.garroro.app.service.toolbar.RunState;
import com.garroro.app.service.toolbar.ScriptSource2;
import com.garroro.app.service.toolbar.StepGate;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.AbstractLormeRex;
import org.lormerex.lormerex.runtime.api.augment.images.ObjectFrame;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class AboutActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Branch selector read on every invoke; 0 to 10 have their own case, and any other value,
     * negatives included, falls to the default branch.
     */
    public final int kind;
    /**
     * Receiver of the selected action; its runtime type must match the cast in the branch that
     * kind selects.
     */
    public final Object target;

    public AboutActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return new I2.s_2((WorkDatabase_Impl) target);
            case 1: {
                androidx.room.o_2 holder = (androidx.room.o_2) target;
                // Only effect is a NullPointerException when target is null; a non-null holder is
                // left untouched.
                holder.getClass();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                FloatingPanelController fpc = (FloatingPanelController) target;
                // Panels are hidden first and stay hidden whether or not a run is resumed below.
                fpc.hideAllPanels();
                FloatingBallService service = fpc.stateHolder.service;
                ExploreController explore = service.exploreController;
                if (explore != null) {
                    Object rs = explore.mutableState.getValue();
                    // Only a Paused state is resumed; a missing controller or any other state ends
                    // the branch after the panels close.
                    if (rs instanceof RunState.Paused) {
                        // An explore sequence waits on the verify controller's gate and any other
                        // source waits on the running script's gate. Clearing stopRequested undoes
                        // the flag the pause branch sets when the verify controller has no gate.
                        if (explore.target instanceof ScriptSource2.ExploreSequence) {
                            ExplorerVerifyController verifyController = explore.host.service.getVerifyController();
                            verifyController.stopRequested = false;
                            StepGate stepGate = verifyController.gate;
                            if (stepGate != null) {
                                stepGate.release();
                            }
                        } else {
                            StepGate scriptGate = explore.runningScript;
                            if (scriptGate != null) {
                                scriptGate.release();
                            }
                        }
                        // The resume event is dispatched after any gate release, and also when
                        // neither gate exists.
                        explore.dispatch(RunEvent.ResumeRequest.INSTANCE);
                        long activeId = explore.activeId;
                        // An activeId of zero or below skips the host update; a positive id is
                        // marked inactive, matching the true set when pausing.
                        if (activeId > 0) {
                            RiskLevel riskLevel = RiskLevel.USER;
                            explore.host.setTaskActive(activeId, false);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: return AbstractLormeRex.b((AbstractLormeRex) target);
            case 4: return ObjectFrame.c((ObjectFrame) target);
            case 5: {
                ((kotlin.jvm.functions.Function0) target).invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                Function1 listener = (Function1) target;
                Object value = Boolean.FALSE;
                // The listener is always called with false here.
                listener.invoke(value);
                return kotlin.Unit.INSTANCE;
            }
            case 7: return ((SliderBOverlay) target).getVisibleComponents();
            case 8: {
                // The intent carries only the location source settings action, with no data or
                // extras, and is passed to target rather than started here.
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                ((e.n_2) target).a(intent);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                ExploreViewModel3 viewModel = (ExploreViewModel3) target;
                viewModel.verifyController.setEnabled(false);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                ProjectWorkspaceViewModel viewModel = (ProjectWorkspaceViewModel) target;
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.state;
                Object old;
                do {
                    // Retries until compareAndSet succeeds, so a value another thread stores
                    // between getValue and compareAndSet is recopied rather than lost; each
                    // attempt copies from the latest state.
                    old = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(old, ProjectWorkspaceUiState.copy((ProjectWorkspaceUiState) old, null, null, false, null, null, null, null, null, null, null, false, false, null, null, null, null, false, null, null, false, null, false, 7340031)));
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Any unmatched kind casts target to NavHostController and passes it together with
                // the settings_about route string.
                b2.i_2.k((androidx.navigation.NavHostController) target, "settings_about");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
