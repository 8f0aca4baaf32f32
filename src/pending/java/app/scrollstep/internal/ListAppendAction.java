package app.scrollstep.internal;

import java.util.ArrayList;

import app.overlay.SwitchAction;

/**
 * Schedules the action after delayMs and stores the returned handle in cropOverlay.cancelables.
 */
public final class ListAppendAction implements S7.a_2 {

    public final CropOverlay cropOverlay;

    public final long delayMs;

    public final S7.a_2 action;

    public ListAppendAction(CropOverlay cropOverlay, long delayMs, S7.a_2 action) {
        this.cropOverlay = cropOverlay;
        this.delayMs = delayMs;
        this.action = action;
    }

    public final Object invoke() {
        ArrayList cancelables = this.cropOverlay.cancelables;
        long delayMs = this.delayMs;
        r9.c_2 coroutineScope = ScrollStepThreads.mainScope;
        cancelables.add(ScrollStepThreads.launchDelayed(delayMs, new SwitchAction(1, this.action)));
        return D7.D_2.a;
    }
}
