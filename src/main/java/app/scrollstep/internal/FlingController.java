/*
 * Holds the state of one fling of a step component: an OverScroller, the component being moved,
 * its pending index, the fling origin and three callbacks. FlingFrameCallback reads these fields
 * on each frame and moves the target. stop ends the fling by clearing that state, removing any
 * queued frame and reporting the index through onFinish. Slop and velocity limits come from the
 * platform ViewConfiguration, already scaled for the display.
 */
package app.scrollstep.internal;

import android.view.Choreographer;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import kotlin.jvm.functions.Function1;

import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepFloatingService;

public final class FlingController {
    public final Function1 onTarget;
    public final Function1 onIndex;
    public final Function1 onFinish;
    public final OverScroller scroller;
    public final float touchSlop;
    public final float minFlingVelocity;
    public final float maxFlingVelocity;
    public final float hedgeDistance;

    public StepComponent target;
    public Integer pendingIndex;
    public float flingStartX;
    public float flingStartY;
    /**
     * True only while frameCallback is queued on the Choreographer, so the callback is never
     * posted twice.
     */
    public boolean frameScheduled;
    public final FlingFrameCallback frameCallback;

    public FlingController(StepFloatingService context, Function1 onTarget, Function1 onIndex, Function1 onFinish) {
        this.onTarget = onTarget;
        this.onIndex = onIndex;
        this.onFinish = onFinish;
        this.scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        float density = context.getResources().getDisplayMetrics().density;
        this.touchSlop = (float) config.getScaledTouchSlop();
        this.minFlingVelocity = (float) config.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = (float) config.getScaledMaximumFlingVelocity();
        // 420 density-independent pixels converted to pixels, so a display density of 2.0 gives
        // 840 px.
        this.hedgeDistance = density * 420.0F;
        this.frameCallback = new FlingFrameCallback(this);
    }

    public final void stop(int index) {
        scroller.forceFinished(true);
        // With these cleared, a frame callback that still fires returns without moving anything.
        pendingIndex = null;
        target = null;
        if (frameScheduled) {
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameScheduled = false;
        }

        Integer boxedIndex = index;
        onFinish.invoke(boxedIndex);
    }
}
