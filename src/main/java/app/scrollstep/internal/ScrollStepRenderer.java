package app.scrollstep.internal;

import android.graphics.Canvas;
import android.view.Choreographer;

import com.garroro.app.ui.component.scrollstep.StepComponent;

import java.util.List;

import app.overlay2.DetachableSurfaceView;

/** Choreographer frame-loop renderer for the scroll-step overlay: draws the components
 * on the host {@link DetachableSurfaceView} on frame callbacks. */
public final class ScrollStepRenderer {
    /**
     * True after a frame that drew. It lets doFrame clear the canvas exactly once when the content
     * goes away.
     */
    public boolean wasActive;
    /**
     * While set, each drawing frame posts the next one.
     */
    public boolean keepAlive;
    /**
     * Prevents posting the frame callback twice. doFrame clears it on entry.
     */
    public boolean frameScheduled;
    public volatile kotlin.jvm.functions.Function0<? extends List<StepComponent>> componentsSupplier;
    public volatile kotlin.jvm.functions.Function2<? super Canvas, ? super List<StepComponent>, kotlin.Unit> drawCallback;
    public kotlin.jvm.functions.Function0<?> idleCallback;
    public final DetachableSurfaceView host;
    public final Choreographer choreographer;
    public final ScrollStepFrameCallback frameCallback;

    /**
     * @param host  the detachable surface view to draw on
     */
    public ScrollStepRenderer(DetachableSurfaceView host) {
        this.host = host;
        // getInstance binds to the constructing thread's Looper, and frame callbacks run on that
        // thread.
        this.choreographer = Choreographer.getInstance();
        this.frameCallback = new ScrollStepFrameCallback(this);
    }

    /** Schedules one frame if none is pending. */
    public void scheduleFrame() {
        if (!this.frameScheduled) {
            this.frameScheduled = true;
            this.choreographer.postFrameCallback(this.frameCallback);
        }
    }

    /**
     * Starts a continuous animation loop.
     */
    public void startLoop() {
        this.keepAlive = true;
        scheduleFrame();
    }

    /**
     * Stops continuous frames, cancels the pending frame callback and clears the callbacks.
     */
    public void stop() {
        this.keepAlive = false;
        if (this.frameScheduled) {
            this.choreographer.removeFrameCallback(this.frameCallback);
            this.frameScheduled = false;
        }
        // With both callbacks null, any later doFrame takes the empty branch and draws nothing.
        this.componentsSupplier = null;
        this.drawCallback = null;
    }

    /**
     * Stops the loop and redraws once.
     */
    public void requestOneFrame() {
        // keepAlive is cleared, so the scheduled frame draws once and does not post another.
        this.keepAlive = false;
        scheduleFrame();
    }
}
