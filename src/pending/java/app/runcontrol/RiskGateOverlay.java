/*
 * Owns the WindowManager overlay view for the risk-gate card and tears it down. dismiss removes
 * the view, marks the lifecycle tracker destroyed, clears both references and finally calls the
 * broker's overlayVisible with false.
 */
package app.runcontrol;

import app.overlay.OverlayLifecycleOwner;

import android.view.WindowManager;

import com.garroro.app.service.FloatingBallService;

import H0.D0_2;

import runtime.C0_2;

/**
 * 确认卡 WindowManager 浮窗的持有者，负责浮窗的移除与清理。
 */
public final class RiskGateOverlay {

    public final FloatingBallService service;

    public final RiskGateBroker broker;
    public final WindowManager windowManager;
    public D0_2 overlayView;
    public final FloatingBallService.ServiceListener serviceListener;
    public C0_2 scope;
    public OverlayLifecycleOwner tracker;

    public RiskGateOverlay(FloatingBallService service, RiskGateBroker broker, FloatingBallService.ServiceListener serviceListener) {
        this.service = service;
        this.broker = broker;
        this.serviceListener = serviceListener;

        // If the service returns no WindowManager for "window", windowManager stays null and
        // dismiss skips removal but still runs its cleanup.
        Object windowManagerObj = service.getSystemService("window");
        this.windowManager = windowManagerObj instanceof WindowManager ? (WindowManager) windowManagerObj : null;
    }

    public final void dismiss() {
        D0_2 view = this.overlayView;
        // No view means nothing is shown, so repeated dismiss calls stop here.
        if (view == null) {
            return;
        }
        Object result;
        // A removeView that throws is caught and logged, not rethrown, so the tracker and field
        // cleanup below still runs.
        try {
            WindowManager manager = this.windowManager;
            if (manager != null) {
                manager.removeView(view);
                result = kotlin.Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        Throwable failure = kotlin.Result.a(result);
        if (failure != null) {
            android.util.Log.e("RiskGateOverlay", "确认卡移除失败: " + failure.getMessage());
        }
        OverlayLifecycleOwner tracker = this.tracker;
        if (tracker != null) {
            tracker.markDestroyed();
        }
        // Clearing both references lets a second dismiss return at the first check.
        this.tracker = null;
        this.overlayView = null;
        this.broker.overlayVisible.j(null, false);
    }
}
