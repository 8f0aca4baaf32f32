package app.vault;

import android.accessibilityservice.GestureDescription;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.lormerex.lormerex.core.accessibility.AccessibilityService;

/**
 * Dispatches one gesture and reports its outcome through a shared flag and latch.
 */
public final class GestureDispatchTask implements Runnable {
    public final AtomicBoolean $completed;
    public final CountDownLatch $latch;
    public final GestureDescription $strokeGesture;
    public final AccessibilityService $this_with;

    public GestureDispatchTask(AccessibilityService service, GestureDescription strokeGesture, AtomicBoolean completed, CountDownLatch latch) {
        this.$this_with = service;
        this.$strokeGesture = strokeGesture;
        this.$completed = completed;
        this.$latch = latch;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A fresh callback per run, sharing the same flag and latch.
        GestureResultHandler gestureResultHandler = new GestureResultHandler(this.$completed, this.$latch);
        // A gesture that could not be dispatched is reported as failed right away.
        if (!this.$this_with.dispatchGesture(this.$strokeGesture, gestureResultHandler, null)) {
            // No callback arrives after a refused dispatch, so without this countdown a waiter on
            // the latch would block. The flag is set before the countdown so the waiter reads the
            // result.
            this.$completed.set(false);
            this.$latch.countDown();
        }
    }
}
