/*
 * When invoked, schedules the stored action to run after delayMs through
 * ScrollStepThreads.launchDelayed and records the returned handle in the crop overlay's
 * cancelables list.
 */
package app.scrollstep.internal;

import java.util.ArrayList;


public final class ListAppendAction implements kotlin.jvm.functions.Function0 {

    public final CropOverlay cropOverlay;

    public final long delayMs;

    public final kotlin.jvm.functions.Function0 action;

    public ListAppendAction(CropOverlay cropOverlay, long delayMs, kotlin.jvm.functions.Function0 action) {
        this.cropOverlay = cropOverlay;
        this.delayMs = delayMs;
        this.action = action;
    }

    public final Object invoke() {
        ArrayList cancelables = this.cropOverlay.cancelables;
        kotlinx.coroutines.CoroutineScope coroutineScope = ScrollStepThreads.mainScope;
        // Each invocation launches a separate delayed run and appends its own handle, so repeated
        // calls add repeated entries.
        cancelables.add(ScrollStepThreads.launchDelayed(delayMs, this.action));
        return kotlin.Unit.INSTANCE;
    }
}
