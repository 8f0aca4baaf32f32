package app.scrollstep.internal;

import android.view.Choreographer;

import app.functions.NullaryFunction;

/**
 * Runs the action as a main-scope coroutine when the next Choreographer frame fires.
 */
public final class MainFrameRunner implements Choreographer.FrameCallback {
    public final NullaryFunction action;

    public MainFrameRunner(NullaryFunction action) {
        this.action = action;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ScrollStepThreads.launchOnMain(action);
    }
}
