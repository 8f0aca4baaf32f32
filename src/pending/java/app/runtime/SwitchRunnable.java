package app.runtime;

import android.content.Context;

import com.stardust.lormerex.runtime.api.Events;
import com.stardust.lormerex.runtime.api.Floaty;

import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.ui.edit.EditActivity;
import org.lormerex.lormerex.ui.main.task.TaskManagerFragment;

import app.overlay2.TouchRegionWindow;

/**
 * kind picks the action, and target must match the type that branch casts to.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                m9.k0_2 job = (m9.k0_2) target;
                // A null job is ignored.
                if (job != null) {
                    job.a(null);
                    return;
                }
                return;
            case 1:
                ScriptRuntime.onScheduledRun((ScriptRuntime) target);
                return;
            case 2:
                Floaty.JsResizableWindow.onWindowPosted((Floaty.JsResizableWindow) target);
                return;
            case 3:
                d.h_2.f_2 pending = (d.h_2.f_2) target;
                Runnable runnable = pending.r;
                if (runnable != null) {
                    runnable.run();
                    // Cleared only after running, so a repeated post does not run the pending task
                    // twice. If run throws, the field stays set.
                    pending.r = null;
                    return;
                }
                return;
            case 4:
                d2.d_2 executor = new d2.d_2();
                androidx.profileinstaller.c_2.c_3 diagnostics = androidx.profileinstaller.c_2.a;
                androidx.profileinstaller.c_2.b((Context) target, executor, diagnostics, false);
                return;
            case 5:
                ConsoleImpl.onConsolePosted((ConsoleImpl) target);
                return;
            case 6:
                EditActivity.onEditorPosted((EditActivity) target);
                return;
            case 7:
                TaskManagerFragment.finishRefresh((androidx.swiperefreshlayout.widget.e_2) target);
                return;
            case 8:
                ((Events) target).recycle();
                return;
            // Every kind outside 0 to 8, negatives included, lands here.
            default:
                TouchRegionWindow touchRegionWindow = (TouchRegionWindow) target;
                TouchRegionWindow.PressState currentState = touchRegionWindow.pressState;
                TouchRegionWindow.PressState potential = TouchRegionWindow.PressState.POTENTIAL;
                // Fires only from POTENTIAL. The state moves first, so a second run or a
                // re-entrant call from the listener finds LONG_PRESS_FIRED and does nothing.
                if (currentState == potential) {
                    TouchRegionWindow.PressState fired = TouchRegionWindow.PressState.LONG_PRESS_FIRED;
                    touchRegionWindow.pressState = fired;
                    touchRegionWindow.listener.onLongPress(touchRegionWindow, touchRegionWindow.pressEvent);
                    return;
                }
                return;
        }
    }
}
