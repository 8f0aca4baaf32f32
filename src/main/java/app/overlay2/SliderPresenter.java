/*
 * Runs a SliderAction after a countdown of Choreographer frames. With frames above zero,
 * scheduleTransition posts a DelayedFrameCallback that calls back with frames-1 on the next frame.
 * At zero or below, it makes the view opaque, invalidates it and posts the action to the
 * main-thread handler. For example, frames=2 posts two frame callbacks in turn, and the action
 * runs after the second frame.
 */
package app.overlay2;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.WindowManager;

import app.util.MathUtil;

public final class SliderPresenter {
    public final DetachableSurfaceView host;
    public final Choreographer choreographer;
    public final Handler handler;
    public volatile int frameDelay;
    public final WindowManager windowManager;

    public SliderPresenter(WindowManager windowManager, DetachableSurfaceView host) {
        this.windowManager = windowManager;
        this.host = host;
        this.choreographer = Choreographer.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
        this.frameDelay = MathUtil.clamp(2, 1, 6);
    }

    public final void scheduleTransition(TouchRegionWindow view, SliderAction action, int frames) {
        if (frames <= 0) {
            view.setAlpha(1.0F);
            view.invalidate();
            this.handler.post(action::invoke);
        } else {
            this.choreographer.postFrameCallback(new DelayedFrameCallback(this, view, action, frames));
        }
    }
}
