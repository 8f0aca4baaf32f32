/*
 * Deferred action run when a drag of a step component ends. It commits the final bounds and makes
 * the view fully opaque again. It then refreshes the overlay's unified touch bounds and z-order
 * and tells the host trigger the drag ended. Finally it lets the overlay release an idle draw
 * surface and runs the optional follow-up.
 */
package app.scrollstep.internal;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

public final class AlphaResetAction implements Function0 {
    public final StepComponent step;
    public final Rect bounds;
    public final StepComponentView view;
    public final StepScrollOverlay controller;
    public final int index;
    public final Function0 next;

    public AlphaResetAction(StepComponent step, Rect bounds, StepComponentView view, StepScrollOverlay controller, int index, Function0 next) {
        this.step = step;
        this.bounds = bounds;
        this.view = view;
        this.controller = controller;
        this.index = index;
        this.next = next;
    }

    @Override
    public final Object invoke() {
        StepComponent step = this.step;
        Rect bounds = this.bounds;
        // Rect.set copies the values, so later changes to the passed Rect do not reach the step.
        step.bounds.set(bounds);
        StepComponentView view = this.view;
        view.setAlpha(1.0F);
        view.invalidate();
        StepScrollOverlay controller = this.controller;
        controller.updateUnifiedTouchBounds(this.index);
        controller.bringTouchToFront();
        controller.hostTrigger.onDragEnded();
        controller.releaseDrawSurfaceIfIdle();
        Function0 next = this.next;
        if (next != null) {
            next.invoke();
        }

        return Unit.INSTANCE;
    }
}
