/*
 * One step of a frame countdown. On each frame it calls ViewPositionUpdater.postHedgeFrame with
 * one frame fewer remaining. That call either posts another instance or, at zero, shows the view
 * and runs the action.
 */
package app.scrollstep.internal;

import android.view.Choreographer;
import android.view.View;

import kotlin.jvm.functions.Function0;

public final class DeferredFrameCallback implements Choreographer.FrameCallback {
    public final ViewPositionUpdater updater;
    public final View view;
    public final Function0 action;
    public final int frames;

    public DeferredFrameCallback(ViewPositionUpdater updater, View view, Function0 action, int frames) {
        this.updater = updater;
        this.view = view;
        this.action = action;
        this.frames = frames;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        updater.postHedgeFrame(view, action, frames - 1);
    }
}
