/*
 * Runs the heavier part of starting a drag one frame after it was requested. Before each stage it
 * checks that a pick is still active with the generation this callback was created for, so a drag
 * cancelled or restarted in the meantime is dropped. The stages collect or clear candidates,
 * attach the pick overlay, sync the draw surface, and finally attach listeners and tell the host
 * trigger the drag started.
 */
package app.scrollstep.internal;

import android.view.Choreographer;

import app.overlay.AppOverlayHost;

import com.garroro.app.ui.component.scrollstep.ScrollStepKind;
import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;


public final class DragSetupFrameCallback implements Choreographer.FrameCallback {
    public final StepScrollOverlay controller;
    public final long startTime;
    public final StepComponent step;

    public DragSetupFrameCallback(StepScrollOverlay controller, long startTime, StepComponent step) {
        this.controller = controller;
        this.startTime = startTime;
        this.step = step;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        StepComponent step = this.step;
        StepScrollOverlay controller = this.controller;
        // Cleared first, so the overlay no longer holds this callback as pending on any path that
        // follows.
        controller.frameCallback = null;
        if (controller.pickActive && controller.generation == this.startTime && controller.pickActive && controller.generation == this.startTime) {
            try {
                ScrollStepKind kind = step.kind;
                // Only text and control steps collect candidates of their kind; every other kind
                // clears them.
                if (kind != ScrollStepKind.TEXT && kind != ScrollStepKind.CONTROL) {
                    controller.clearCandidates();
                } else {
                    controller.collectCandidates(kind);
                }

                if (controller.pickActive && controller.generation == this.startTime) {
                    if (controller.isTextOrControlPick() && StepScrollOverlay.isPickOverlaySupported()) {
                        controller.attachPickOverlay(false);
                    }

                    controller.syncDrawSurface();
                    if (controller.pickActive && controller.generation == this.startTime) {
                        controller.attachListeners();
                        controller.hostTrigger.onDragStarted();
                        AppOverlayHost.requestHostRedraw();
                    } else {
                        // The drag stopped being current during setup, so the overlay's state is
                        // restored.
                        controller.restoreAfterFrame();
                    }
                }
            } catch (Throwable e) {
                // Any failure is logged, and the overlay is restored only if this drag is still
                // the current one.
                android.util.Log.e("StepScroll-FC", "attach drag heavy setup failed: " + e.getMessage());
                if (controller.pickActive && controller.generation == this.startTime) {
                    controller.restoreAfterFrame();
                }
            }

        }
    }
}
