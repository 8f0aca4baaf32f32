/*
 * Bundles many small UI and service callbacks into one Function0. The caller picks a body by
 * number and stores one receiver, and invoke() casts that receiver to the type the chosen body
 * expects. Most bodies run for their side effect and return Unit, while some return a value such
 * as SharedPreferences or a called method's result. Two bodies update a MutableStateFlow through
 * compare-and-set loops, and one of them also starts background work in the view model's scope. A
 * selector with a receiver of the wrong type fails with ClassCastException, and any exception
 * leaves invoke() unchanged.
 */
package app.share;

import android.widget.PopupWindow;

import com.garroro.app.service.FloatingPanelController;
import com.garroro.app.service.LayoutInspectorService;
import com.garroro.app.service.RecorderSession;
import com.garroro.app.ui.component.scrollstep.StepFloatingService;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import java.net.Socket;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.floaty.BaseResizableFloatyWindow;
import org.lormerex.lormerex.runtime.api.augment.http.ResponseBodyNativeObject;
import org.lormerex.lormerex.util.StringUtils;
import org.mozilla.javascript.Scriptable;

import agent.tools.AgentWorkState;
import app.runcontrol.RiskGateOverlay;
import app.scrollstep.internal.CropOverlay;
import app.ui.screen.AiChatUiState;
import app.ui.screen.AiChatViewModel;
import app.ui.screen.ClearChatRunner;
import app.ui.screen.ConsoleUiState;
import app.ui.screen.ConsoleViewModel;
import app.vault.VaultPackageInstaller;

/**
 * No-argument function whose body is chosen by {@code selector}; {@code target}
 * is the captured receiver of the chosen body.
 */
public final class SwitchAction implements kotlin.jvm.functions.Function0 {

    public final int selector;
    public final Object target;

    public SwitchAction(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public SwitchAction(Object target, Object unusedCapture, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke() {
        try {
            switch (selector) {
                case 0:
                    ((Socket) target).setSoTimeout(5000);
                    return kotlin.Unit.INSTANCE;

                case 1:
                    // Mode 0 is Context.MODE_PRIVATE. This case returns the SharedPreferences
                    // object itself rather than Unit.
                    return ((VaultPackageInstaller) target)
                            .context.getSharedPreferences(
                                    "zhiliu_vault_component", 0);

                case 2:
                    // Dismisses the inspector's popup if one is shown.
                    {
                        PopupWindow popup = ((LayoutInspectorService) target).popupWindow;
                        // A null popup means there is nothing to dismiss, and no error is raised.
                        if (popup != null) popup.dismiss();
                        return kotlin.Unit.INSTANCE;
                    }

                case 3:
                    // Leaves compact mode: hides the panels and refreshes the layout.
                    {
                        FloatingPanelController panel = (FloatingPanelController) target;
                        // The compact check makes a repeat call a no-op. The refresh and the
                        // height adjustment run only after compact has been set to false.
                        if (panel.compact) {
                            panel.hideAllPanels();
                            panel.compact = false;
                            panel.refreshPanelState();
                            panel.adjustActionPanelHeight(false);
                        }
                        return kotlin.Unit.INSTANCE;
                    }

                case 4:
                    ((RecorderSession) target).stopRecording();
                    return kotlin.Unit.INSTANCE;

                case 5:
                    ((RiskGateOverlay) target).serviceListener
                            .this$0
                            .navigateTo("risk_card");
                    return kotlin.Unit.INSTANCE;

                case 6:
                    {
                        ((Function1) target).invoke("back");
                        return kotlin.Unit.INSTANCE;
                    }

                case 7:
                    // Cases 7 through 11 return the called method's result unchanged instead of
                    // Unit.
                    return ((androidx.compose.foundation.lazy.LazyListState) target).h.a();

                case 8:
                    return UiObject.z((UiObject) target);

                case 9:
                    return BaseResizableFloatyWindow.a((BaseResizableFloatyWindow) target);

                case 10:
                    return ResponseBodyNativeObject.Companion.e((Scriptable) target);

                case 11:
                    return StringUtils.CharsetMatchWrapper.b((StringUtils.CharsetMatchWrapper) target);

                case 12:
                    // Hides the alignment hint by snapping its alpha to 0.
                    {
                        CropOverlay.CropView view = (CropOverlay.CropView) target;
                        view.alignHintAlpha = 0f;
                        // invalidate() requests a redraw so the view is drawn again with the zero
                        // alpha.
                        view.invalidate();
                        return kotlin.Unit.INSTANCE;
                    }

                case 13:
                    {
                        StepScrollOverlay overlay = ((StepFloatingService) target).overlayManager;
                        // A null overlay manager is skipped silently.
                        if (overlay != null) overlay.hide();
                        return kotlin.Unit.INSTANCE;
                    }

                case 14:
                    {
                        g.k key = g.l_2.a();
                        ((e.n_2) target).a(key);
                        return kotlin.Unit.INSTANCE;
                    }

                case 15:
                    // Toggles the project input, retrying until the state update wins.
                    {
                        ConsoleViewModel vm = (ConsoleViewModel) target;
                        kotlinx.coroutines.flow.MutableStateFlow flow;
                        Object oldValue;
                        ConsoleUiState state;
                        // Each pass reads a fresh snapshot and builds its copy from it, so a
                        // concurrent update between read and write makes compareAndSet fail and
                        // the loop rebuild, rather than overwriting newer fields. Which of the two
                        // copies is used depends on showProjectInput in that same snapshot.
                        do {
                            flow = vm.uiState;
                            oldValue = flow.getValue();
                            state = (ConsoleUiState) oldValue;
                        } while (!flow.compareAndSet(oldValue,
                                state.showProjectInput
                                        ? ConsoleUiState.copy(state,
                                                false, false, false,
                                                null, null, null, false, null, null,
                                                false, null, null, null, null, false, null, null,
                                                262139)
                                        : ConsoleUiState.copy(state,
                                                false, false, true,
                                                "", "", null, false, null, null,
                                                false, null, null, null, null, false, null, null,
                                                262113)));
                        return kotlin.Unit.INSTANCE;
                    }

                case 16:
                    // Starts a fresh chat session and clears it in the background.
                    {
                        AiChatViewModel vm = (AiChatViewModel) target;
                        // The generation is incremented and the message counter reset to 0 before
                        // the visible state is cleared. The session id is read once and reused for
                        // the scroll-state entry and the background clear.
                        vm.sessionGeneration.incrementAndGet();
                        String sessionId = vm.sessionId;
                        vm.messageIdCounter.set(0L);
                        // The session's entry gets a LazyListState at first item 0, offset 0.
                        vm.sessionCounters.put(sessionId, new androidx.compose.foundation.lazy.LazyListState(0, 0));
                        kotlinx.coroutines.flow.MutableStateFlow flow = vm.stateFlow;
                        Object oldValue;
                        // Same compare-and-set retry as in case 15; the copy passes an empty list
                        // and AgentWorkState.IDLE.
                        do {
                            oldValue = flow.getValue();
                        } while (!flow.compareAndSet(oldValue,
                                AiChatUiState.copy((AiChatUiState) oldValue,
                                        kotlin.collections.EmptyList.INSTANCE, false, false,
                                        AgentWorkState.IDLE, false, null, null, null, null, false, null, 1764)));
                        // The clear runs in the view model's coroutine scope, which is cancelled
                        // when the view model is cleared. invoke returns without waiting for it.
                        // ClearChatRunner gets the session id captured before the reset.
                        kotlinx.coroutines.BuildersKt.launch$default(androidx.lifecycle.ViewModelKt.getViewModelScope(vm), null, null, new ClearChatRunner(vm, sessionId, null), 3, null);
                        return kotlin.Unit.INSTANCE;
                    }

                default:
                    // Any selector outside 0 to 16 ends here, and target must then be a
                    // NavHostController.
                    b2.i_2.k((androidx.navigation.NavHostController) target, "settings_model");
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable t) {
            // The original throwable, checked or not, leaves invoke() without being wrapped.
            throw rethrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown undeclared; the return type
        // exists only for the throw rethrow(t) call form.
        throw (T) t;
    }
}
