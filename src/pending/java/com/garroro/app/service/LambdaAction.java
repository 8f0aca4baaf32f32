/*
 * Bundles unrelated no-argument actions into one Function0. Kind picks the branch, and target and
 * extra are cast inside that branch to whatever it needs, so a wrong pairing only fails when
 * invoked. Branches that call a helper return its result; every other branch returns Unit.
 */
package com.garroro.app.service;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;

import androidx.recyclerview.widget.ThemeColorRecyclerView;

import com.garroro.app.service.toolbar.PluginAction;
import com.garroro.app.ui.component.scrollstep.ScrollStepHandle;
import com.garroro.app.ui.component.scrollstep.StepComponent;

import app.ui.devicemgmt.DetailField;

import java.util.Set;

import kotlin.jvm.functions.Function1;

import onboarding.OnboardingViewModel;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.theme.app.ColorItemsActivity;

import overlay.OverlayMode;

import app.ui.screen.PairRedeemUiState;

/** Zero-arg lambda bridge (kind selects captured fields + body). */
public final class LambdaAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public LambdaAction(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0: extra is a toolbar plugin action, and its id is forwarded to the panel
                // controller in target.
                String actionId = ((PluginAction) extra).actionId;
                ((FloatingPanelController) target).runToolbarItem(actionId);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ((kotlin.jvm.functions.Function0)target).invoke();
                ((kotlin.jvm.functions.Function0)extra).invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                ((androidx.compose.runtime.MutableState)extra).setValue(Boolean.FALSE);
                ((kotlin.jvm.functions.Function0)target).invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                String value = ((DetailField) extra).copyValue;
                // For a copyValue of abc, the message becomes 已复制abc, and both value and message
                // go to the two-argument target.
                String message = "已复制" + value;
                ((kotlin.jvm.functions.Function2)target).invoke(value, message);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                ((Function1)target).invoke((String) extra);
                return kotlin.Unit.INSTANCE;
            }
            case 5: {
                return Auto.Companion.t((ScriptRuntime) target, (Object[]) extra);
            }
            case 6: {
                return ColorItemsActivity.A((ColorItemsActivity) target, (ThemeColorRecyclerView) extra);
            }
            case 7: {
                // Kind 7 draws the step painter in the handle's own coordinates by shifting the
                // canvas by minus its on-screen origin. From API 33 on, that origin comes from the
                // component's stored host or screen bounds, chosen by OverlayMode; older versions
                // query the handle's current location.
                Canvas canvas = (Canvas) target;
                // The save/restore pair around the translation leaves the caller's canvas matrix
                // as it was.
                canvas.save();
                int sdkInt = Build.VERSION.SDK_INT;
                ScrollStepHandle handle = (ScrollStepHandle) extra;
                if (sdkInt >= 33) {
                    boolean colorized = OverlayMode.isEnabled();
                    StepComponent component = handle.component;
                    Rect bounds = colorized ? component.hostBounds : component.screenBounds;
                    // With bounds whose left is 100 and top is 40, the canvas moves by (-100,
                    // -40), so screen point (130, 50) is drawn at (30, 10).
                    canvas.translate(-(float) bounds.left, -(float) bounds.top);
                } else {
                    handle.getLocationOnScreen(handle.location);
                    int[] pos = handle.location;
                    canvas.translate(-(float) pos[0], -(float) pos[1]);
                }
                handle.painter.draw(canvas, handle.component);
                canvas.restore();
                return kotlin.Unit.INSTANCE;
            }
            case 8: {
                // The selection is read when the action is invoked, not at construction, so later
                // changes to the state are picked up.
                Set selection = (Set)((androidx.compose.runtime.MutableState) extra).getValue();
                ((Function1)target).invoke(selection);
                return kotlin.Unit.INSTANCE;
            }
            case 9: {
                OnboardingViewModel vm = (OnboardingViewModel) target;
                // apply writes the onboarding_done flag to disk asynchronously, so the follow-up
                // in extra runs at once without waiting for the write.
                vm.repository.prefs.edit().putBoolean("onboarding_done", true).apply();
                ((kotlin.jvm.functions.Function0)extra).invoke();
                return kotlin.Unit.INSTANCE;
            }
            case 10: {
                ((androidx.compose.runtime.MutableState)target).setValue(Boolean.FALSE);
                ((androidx.compose.runtime.MutableState)extra).setValue("");
                return kotlin.Unit.INSTANCE;
            }
            // Any other kind runs the action in extra only while neither a lookup nor a redeem is
            // in progress, so taps during either one are dropped.
            default: {
                PairRedeemUiState state = (PairRedeemUiState) target;
                if (!state.lookingUp) {
                    if (!state.redeeming) {
                        ((kotlin.jvm.functions.Function0)extra).invoke();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
