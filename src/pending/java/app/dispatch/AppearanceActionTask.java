/*
 * Pairs a target object with a kind number and runs the matching action when invoke is called,
 * casting target to whatever type that branch needs. The central branch pauses a running explore
 * run. It hides the panels, holds the step gate, or, when the verify controller has no gate, sets
 * a stop flag. It then dispatches a pause event and marks the task active, and the resume branch
 * in AboutActionTask undoes each of these steps. Other branches turn verification on, open this
 * app's details page in system settings, bump a chat session counter before resetting chat state,
 * stop a drawing driver, or return values produced from target.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.work.impl.WorkDatabase_Impl;

import app.overlay2.SliderBOverlay;
import app.runcontrol.RiskLevel;
import app.ui.screen.AiChatUiState;
import app.ui.screen.AiChatViewModel;
import app.ui.screen.ExploreViewModel3;

import com.garroro.app.data.explore.AccessibilityTreeDumper;
import com.garroro.app.data.explore.ExplorerVerifyController;
import com.garroro.app.data.explore.PopupGuard;
import com.garroro.app.service.FloatingBallService;
import com.garroro.app.service.FloatingPanelController;
import com.garroro.app.service.toolbar.ExploreController;
import com.garroro.app.service.toolbar.RunEvent;
import com.garroro.app.service.toolbar.RunState;
import com.garroro.app.service.toolbar.ScriptSource2;
import com.garroro.app.service.toolbar.StepGate;

import org.lormerex.lormerex.AbstractLormeRex;
import org.lormerex.lormerex.runtime.api.augment.images.ObjectFrame;
import org.lormerex.lormerex.runtime.api.augment.mediainfo.MediainfoNativeObject;
import org.lormerex.lormerex.ui.floating.LayoutFloatyWindow;
import org.mozilla.javascript.Scriptable;

/**
 * Deferred actions on {@code target}, selected by {@code kind}.
 */
public final class AppearanceActionTask implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch; 0 to 12 have their own case and every other value goes to the default
     * branch.
     */
    public final int kind;
    /**
     * Receiver of the action; must be an instance of the type the selected branch casts it to.
     */
    public final Object target;

    public AppearanceActionTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                WorkDatabase_Impl database = (WorkDatabase_Impl) target;
                return new I2.b0_2(database);
            }
            case 1: {
                kotlin.jvm.functions.Function0 block = (kotlin.jvm.functions.Function0) target;
                block.invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                PopupGuard guard = (PopupGuard) target;
                // Throws NullPointerException if capturer is null; the capturer is otherwise
                // unused, and the windows are collected with a null argument.
                guard.capturer.getClass();
                return AccessibilityTreeDumper.collectWindows(null);
            }
            case 3: {
                FloatingPanelController fpc = (FloatingPanelController) target;
                fpc.hideAllPanels();
                FloatingBallService service = FloatingBallService.instance;
                FloatingBallService ballService = fpc.stateHolder.service;
                // Fails with NullPointerException here if the state holder has no service, before
                // anything is logged.
                ballService.getClass();
                Log.d("FloatingBall", "暂停即时回放");
                ExploreController explore = ballService.exploreController;
                if (explore != null) {
                    Object run = explore.mutableState.getValue();
                    // Any state other than Running becomes null, so paused or stopped runs are
                    // left alone; a Running state must also report pauseSupported.
                    RunState.Running running = run instanceof RunState.Running ? (RunState.Running) run : null;
                    if (running != null && running.pauseSupported) {
                        if (explore.target instanceof ScriptSource2.ExploreSequence) {
                            ExplorerVerifyController verifyController = explore.host.service.getVerifyController();
                            StepGate stepGate = verifyController.gate;
                            // With no gate to hold, the pause falls back to setting stopRequested,
                            // and only while active is true; an inactive controller is left
                            // unchanged.
                            if (stepGate == null) {
                                java.util.concurrent.atomic.AtomicBoolean activeFlag = verifyController.active;
                                if (activeFlag.get()) {
                                    verifyController.stopRequested = true;
                                }
                            } else {
                                // Holding the existing gate is the normal pause path for an
                                // explore sequence.
                                stepGate.hold();
                            }
                        } else {
                            StepGate scriptGate = explore.runningScript;
                            if (scriptGate != null) {
                                scriptGate.hold();
                            }
                        }
                        // The pause event is dispatched after the gate work, even when no gate was
                        // found to hold.
                        explore.dispatch(RunEvent.PauseRequest.INSTANCE);
                        long activeId = explore.activeId;
                        // Only a positive id is reported, and it is marked active, the value the
                        // resume branch later sets back to false.
                        if (activeId > 0) {
                            RiskLevel riskLevel = RiskLevel.USER;
                            explore.host.setTaskActive(activeId, true);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                MediainfoNativeObject.Companion companion = null;
                Scriptable scope = (Scriptable) target;
                return companion.c(scope);
            }
            case 5: return AbstractLormeRex.e((AbstractLormeRex) target);
            case 6: return ObjectFrame.d((ObjectFrame) target);
            case 7: return LayoutFloatyWindow.c((LayoutFloatyWindow) target);
            case 8: {
                SliderBOverlay overlay = (SliderBOverlay) target;
                // Stops the overlay's draw driver and returns Unit.
                overlay.drawDriver.stop();
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                Context context = (Context) target;
                // The URI is package:<this app's package name>, so the details settings screen
                // opens for this app.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                context.startActivity(intent);
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                AiChatViewModel viewModel = (AiChatViewModel) target;
                // Atomic increment, so concurrent bumps are not lost; it happens before the state
                // reset below.
                viewModel.sessionGeneration.incrementAndGet();
                kotlinx.coroutines.flow.MutableStateFlow stateFlow = viewModel.stateFlow;
                Object old;
                do {
                    // Compare-and-set loop: if another thread changes the state in between, the
                    // copy is rebuilt from the newer value.
                    old = stateFlow.getValue();
                } while (!stateFlow.compareAndSet(old, AiChatUiState.copy((AiChatUiState) old, null, false, false, null, false, null, null, null, null, false, null, 1533)));
                return kotlin.Unit.INSTANCE;
            }
            case 11: {
                ExploreViewModel3 viewModel = (ExploreViewModel3) target;
                // Turns verification on, the counterpart of kind 9 in AboutActionTask.
                viewModel.verifyController.setEnabled(true);
                return kotlin.Unit.INSTANCE;
            }
            case 12: {
                g.k request = g.l_2.a();
                ((e.n_2) target).a(request);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // Unmatched kinds pass target as a NavHostController with the settings_appearance
                // route string.
                b2.i_2.k((androidx.navigation.NavHostController) target, "settings_appearance");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
