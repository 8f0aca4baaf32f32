/*
 * On the next Choreographer frame, passes its action to ScrollStepThreads.launchOnMain, so the
 * action then runs as a coroutine on the main scope.
 */
package app.scrollstep.internal;

import android.view.Choreographer;

import kotlin.jvm.functions.Function0;

public final class MainFrameRunner implements Choreographer.FrameCallback {
    public final Function0 action;

    public MainFrameRunner(Function0 action) {
        this.action = action;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ScrollStepThreads.launchOnMain(action);
    }
}
