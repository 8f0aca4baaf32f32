/*
 * Runs one of twelve actions on its stored argument, chosen by the selector. Most cases cast the
 * argument to the type that selector expects and pass it to a static or instance method, so a
 * selector paired with the wrong argument type throws ClassCastException. Case 3 cancels and
 * clears a sink's toasts, and case 9 redraws an overlay view only after the overlay host's bounds
 * change. Negative selectors and values of 11 or more use the default case.
 */
package app.dispatch3;

import android.content.Context;
import android.graphics.Rect;
import android.widget.Toast;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.stardust.lormerex.runtime.api.Timers;
import com.garroro.app.service.scriptprocess.ToastSink2;

import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import app.overlay.AppOverlayHost;
import app.overlay.OverlayView;
import app.result.EventType;

import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.core.inputevent.InputEventObserver;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.ui.storage.TrashActivity;
import org.lormerex.lormerex.ui.timing.TimedTaskSettingActivity;

public final class MultiTargetDispatchRunnable implements Runnable {
    public final int selector;
    public final Object argument;

    public MultiTargetDispatchRunnable(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                ScriptRuntime.x((ScriptRuntime) this.argument);
                return;
            case 1:
                androidx.appcompat.app.k.I((Context) this.argument);
                return;
            case 2:
                TextInputLayout.a((TextInputLayout) this.argument);
                return;
            case 3:
                ToastSink2 sink = (ToastSink2) this.argument;
                // A failing cancel is wrapped into a discarded failure result, so the remaining
                // toasts are still cancelled and the list is always cleared afterwards.
                for (Toast toast : sink.toasts) {
                    try {
                        toast.cancel();
                        kotlin.Unit result = kotlin.Unit.INSTANCE;
                    } catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                }
                sink.toasts.clear();
                return;
            case 4:
                EventType.dispatch((EventType) this.argument);
                return;
            case 5:
                ((Function0) this.argument).invoke();
                return;
            case 6:
                ConsoleImpl.b((ConsoleImpl) this.argument);
                return;
            case 7:
                InputEventObserver.a((InputEventObserver) this.argument);
                return;
            case 8:
                TrashActivity.t((TrashActivity) this.argument);
                return;
            case 9:
                AppOverlayHost host = AppOverlayHost.instance;
                // While the host reports it should inset for the active state, this case does
                // nothing.
                if (!AppOverlayHost.shouldInsetForActive()) {
                    Rect current = AppOverlayHost.dirtyRect;
                    // The copy snapshots the shared rect, so any in-place change made by
                    // updateHostBounds shows up in the comparison below.
                    Rect before = new Rect(current);
                    host.updateHostBounds();
                    // Idle capture, idle mode and the redraw request happen only when the bounds
                    // actually changed.
                    if (!before.equals(current)) {
                        AppOverlayHost.startSshfIdleCapture();
                        host.enterSshfIdleMode("sliderb", true);
                        ((OverlayView) this.argument).postInvalidateOnAnimation();
                    }
                }
                return;
            case 10:
                ((Timers) this.argument).recycle();
                return;
            default:
                // Every selector not listed above lands here, including negative values.
                TimedTaskSettingActivity.s((ExpandableRelativeLayout) this.argument);
                return;
        }
    }
}
