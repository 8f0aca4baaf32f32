/*
 * One Function0 type that carries two unrelated deferred jobs, chosen by mode. Mode 0, from the
 * first constructor, ends a drag on a handle. It commits the step's bounds, resets and redraws the
 * handle and tells the host trigger the drag ended. On API 30 and up it also asks the overlay to
 * release an idle draw surface, and then it runs the optional next action. Mode 1 passes five
 * Compose states to AiAssistPanelKt.onStepChanged.
 */
package app.scrollstep.internal;

import android.graphics.Rect;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import app.ui.screen.AiAssistPanelKt;

import com.garroro.app.ui.component.scrollstep.ScrollStepHandle;
import com.garroro.app.ui.component.scrollstep.StepComponent;
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

public final class DeferredAction implements Function0 {
    public final int mode;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public DeferredAction(StepComponent step, Rect bounds, ScrollStepHandle view, StepScrollOverlay controller, int index, Function0 next) {
        this(0, step, bounds, view, controller, next);
    }

    public DeferredAction(State inputText, State isPaused, State isSending, MutableState messages, MutableState composerWarning) {
        this(1, inputText, isPaused, isSending, messages, composerWarning);
    }

    /**
     * Arguments are stored untyped in constructor order and cast back in invoke by mode, so any
     * mismatch in that order fails with a ClassCastException.
     */
    private DeferredAction(int mode, Object a, Object b, Object c, Object d, Object e) {
        this.mode = mode;
        first = a;
        second = b;
        third = c;
        fourth = d;
        fifth = e;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                StepComponent step = (StepComponent) first;
                Rect bounds = (Rect) second;
                ScrollStepHandle view = (ScrollStepHandle) third;
                StepScrollOverlay controller = (StepScrollOverlay) fourth;
                Function0 next = (Function0) fifth;
                // The values are copied, so the step keeps its own rect.
                step.bounds.set(bounds);
                view.reset();
                view.invalidate();
                controller.hostTrigger.onDragEnded();
                if (Build.VERSION.SDK_INT >= 30) {
                    controller.releaseDrawSurfaceIfIdle();
                }
                if (next != null) {
                    next.invoke();
                }
                return Unit.INSTANCE;
            }
            // Any mode other than 0 runs the panel callback.
            default: {
                State inputText = (State) first;
                State isPaused = (State) second;
                State isSending = (State) third;
                MutableState messages = (MutableState) fourth;
                MutableState composerWarning = (MutableState) fifth;

                AiAssistPanelKt.onStepChanged(inputText, isPaused, isSending, messages, composerWarning, 1);
                return Unit.INSTANCE;
            }
        }
    }
}
