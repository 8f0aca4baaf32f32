/*
 * Advances a fling by one Choreographer frame. It asks the OverScroller for the next offset, adds
 * it to the fling start point, writes the result into the target's position, and reports the
 * target and index. It re-posts itself until the scroller finishes or a listener changes the
 * position, and then calls stop.
 */
package app.scrollstep.internal;

import android.graphics.PointF;
import android.view.Choreographer;
import android.widget.OverScroller;

import com.garroro.app.ui.component.scrollstep.StepComponent;

public final class FlingFrameCallback implements Choreographer.FrameCallback {
    public final FlingController fling;

    public FlingFrameCallback(FlingController fling) {
        this.fling = fling;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // Cleared first so the re-post check at the end can queue the next frame.
        fling.frameScheduled = false;
        StepComponent target = fling.target;
        if (target != null) {
            Integer index = fling.pendingIndex;
            if (index != null) {
                int idx = index;
                OverScroller scroller = fling.scroller;
                if (!scroller.computeScrollOffset()) {
                    fling.stop(idx);
                } else {
                    // Scroller coordinates are offsets from the fling start, so a start x of 100
                    // with currX 30 gives 130.
                    float nx = fling.flingStartX + (float) scroller.getCurrX();
                    float ny = fling.flingStartY + (float) scroller.getCurrY();
                    PointF position = target.position;
                    position.set(nx, ny);
                    fling.onTarget.invoke(target);
                    fling.onIndex.invoke(index);
                    // onTarget may move or clamp the position; if it no longer matches the
                    // computed point, the fling gives way to that change and stops.
                    if (position.x != nx || position.y != ny) {
                        fling.stop(idx);
                    } else if (scroller.isFinished()) {
                        fling.stop(idx);
                    } else if (!fling.frameScheduled) {
                        fling.frameScheduled = true;
                        Choreographer.getInstance().postFrameCallback(fling.frameCallback);
                    }
                }
            }
        }
    }
}
