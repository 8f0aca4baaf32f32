/*
 * Groups unrelated no-argument actions behind one Function0 chosen by kind: toggling the layout
 * inspector service, delegating to screen and helper code, putting the scroll-step overlays into a
 * hidden, inert state, and updating two view models. Branches that delegate return the helper's
 * result; the rest return Unit. Kind 8 and the default branch update a MutableStateFlow with a
 * read, copy and compareAndSet loop that retries until no other writer changed the value in
 * between, so concurrent updates are not lost.
 */
package com.garroro.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.ViewManager;
import android.view.WindowManager;

import com.garroro.app.ui.MainActivity;
import com.garroro.app.ui.component.scrollstep.ScrollStepOverlay;

import app.scrollstep.internal.FloatingWindowHolder;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes;
import org.lormerex.lormerex.runtime.api.augment.global.Global;
import org.lormerex.lormerex.ui.settings.LauncherIconPreference;

import app.overlay.AppOverlayHost;
import app.overlay.OverlayView;

import app.ui.screen.ConsoleUiState;
import app.ui.screen.ConsoleViewModel;
import app.ui.screen.MainUiState;
import app.ui.screen.MainViewModel;

import support.ActivityActions;

public final class StateActionRunner implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public StateActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                PanelStateHolder stateHolder = ((FloatingPanelController) target).stateHolder;
                FloatingBallService ballService = FloatingBallService.instance;
                Context context = stateHolder.context;
                // Toggles the layout inspector depending on whether it is running
                if (LayoutInspectorService.instance != null) {
                    // The running check reads a static instance field, and either way only an
                    // action intent is sent to the service, using the context from the panel's
                    // state holder.
                    Intent intent = new Intent(context, LayoutInspectorService.class);
                    intent.setAction("com.garroro.app.HIDE_INSPECTOR");
                    context.startService(intent);
                } else {
                    Intent intent = new Intent(context, LayoutInspectorService.class);
                    intent.setAction("com.garroro.app.SHOW_INSPECTOR");
                    context.startService(intent);
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                int zero = MainActivity.ZERO;
                MainActivity activity = (MainActivity) target;
                // Kind 1 hands the activity to ActivityActions.perform.
                ActivityActions.perform(activity);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Kinds 2 to 6 return whatever the static helper on the target's class returns.
                return UiObject.h((UiObject) target);
            }
            case 3: {
                return ConsoleImpl.r((ConsoleImpl) target);
            }
            case 4: {
                return JsTextSwitcherAttributes.x2((JsTextSwitcherAttributes) target);
            }
            case 5: {
                return Global.Companion.Y(target);
            }
            case 6: {
                return LauncherIconPreference.y((LauncherIconPreference) target);
            }
            case 7: {
                // Kind 7 first clears drag and pick state and removes the pick overlay and hint
                // label, then makes the overlay fully transparent, and finally suspends the shared
                // app host, the clip mask and the remaining Android 14 handles.
                ScrollStepOverlay overlay = (ScrollStepOverlay) target;
                overlay.surfaceSuspended = true;
                overlay.resetDrag();
                overlay.pickActive = false;
                overlay.pickCompId = null;
                overlay.clipEnabled = false;
                overlay.resetPick();
                overlay.removePickOverlay();
                FloatingWindowHolder hostLabel = overlay.hintLabel;
                // hintLabel can be null, so it is dismissed only when present.
                if (hostLabel != null) {
                    hostLabel.dismiss();
                }
                overlay.setOverlayAlpha(0.0F);
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 34 && ScrollStepOverlay.isApi34()) {
                    AppOverlayHost appHost = AppOverlayHost.instance;
                    // The static suspended flag makes this step run once: a later call finds it
                    // set and leaves the host window alone.
                    if (sdkInt >= 34 && !AppOverlayHost.suspended) {
                        AppOverlayHost.suspended = true;
                        OverlayView hostView = AppOverlayHost.hostView;
                        if (hostView != null) {
                            WindowManager.LayoutParams params = AppOverlayHost.hostLayoutParams;
                            if (params != null) {
                                // The current flags are kept in overlayCounter before being
                                // changed. The window then becomes transparent and, through
                                // FLAG_NOT_TOUCHABLE, stops receiving touches.
                                int originalFlags = AppOverlayHost.overlayCounter = params.flags;
                                params.alpha = 0.0F;
                                params.flags = originalFlags | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                                if (sdkInt >= 34) {
                                    L.w_2.d(params);
                                    // Setting windowAnimations to 0 lets the layout change take
                                    // effect without a window transition.
                                    params.windowAnimations = 0;
                                }
                                // A failure in the window update or the view reset is logged and
                                // swallowed, so the debug log line and the remaining suspend steps
                                // still run.
                                try {
                                    ViewManager wm = AppOverlayHost.windowManager;
                                    if (wm != null) {
                                        wm.updateViewLayout(hostView, params);
                                    }
                                    hostView.reset();
                                } catch (Throwable e) {
                                    D3.d_2.e("suspendHostForScreenshot failed: ", e.getMessage(), "AppOverlayHost");
                                }
                                Log.d("AppOverlayHost", "suspendHostForScreenshot");
                            }
                        }
                    }
                }
                // These two steps run on every API level, whether or not the host branch above
                // applied.
                overlay.clipMask.hideForScreenshot();
                overlay.android14Handles.suspendRemaining();
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                kotlinx.coroutines.flow.MutableStateFlow state = ((ConsoleViewModel) target).uiState;
                while (true) {
                    Object value = state.getValue();
                    ConsoleUiState current = (ConsoleUiState) value;
                    ConsoleUiState next;
                    // Toggles the script input. A set bit in the copy mask keeps current's value,
                    // and a clear bit takes the given argument. 262141 is 2^18 − 1 with only bit 1
                    // clear, so just the second argument, false, is applied. 262113 clears bits 1
                    // to 4, applying true, false, "" and "".
                    if (current.showScriptInput) {
                        next = ConsoleUiState.copy(current, false, false, false, null, null, null, false, null, null, false, null, null, null, null, false, null, null, 262141);
                    } else {
                        next = ConsoleUiState.copy(current, false, true, false, "", "", null, false, null, null, false, null, null, null, null, false, null, null, 262113);
                    }
                    // compareAndSet fails if another writer replaced the value after getValue, and
                    // the loop then reads again and rebuilds the copy from the newer state.
                    if (state.compareAndSet(value, next)) {
                        break;
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                kotlinx.coroutines.flow.MutableStateFlow state = ((MainViewModel) target).state;
                // Same retry loop on MainViewModel.state, always putting EmptyList.INSTANCE into the copy.
                while (true) {
                    Object value = state.getValue();
                    if (state.compareAndSet(value, MainUiState.copy((MainUiState) value, null, null, false, kotlin.collections.EmptyList.INSTANCE, null, null, null, false, false, false, null, 0, 16367))) {
                        break;
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
