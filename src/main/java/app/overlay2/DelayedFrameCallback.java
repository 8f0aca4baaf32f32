/*
 * One-shot Choreographer callback that counts down a frame delay. Each frame it calls
 * SliderPresenter.scheduleTransition with the same view and action and frames minus one. The
 * presenter then either posts a new instance or runs the action once the count reaches zero.
 */
package app.overlay2;

import android.view.Choreographer;

public final class DelayedFrameCallback implements Choreographer.FrameCallback {
    public final SliderPresenter presenter;
    public final TouchRegionWindow view;
    public final SliderAction action;
    public final int frames;

    public DelayedFrameCallback(SliderPresenter presenter, TouchRegionWindow view, SliderAction action, int frames) {
        this.presenter = presenter;
        this.view = view;
        this.action = action;
        this.frames = frames;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        SliderPresenter sliderPresenter = this.presenter;
        TouchRegionWindow touchRegionWindow = this.view;
        SliderAction sliderTransitionAction = this.action;
        int remaining = this.frames - 1;
        sliderPresenter.scheduleTransition(touchRegionWindow, sliderTransitionAction, remaining);
    }
}
