package app.vault;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Turns gesture callbacks into a flag plus one latch countdown.
 */
public final class GestureResultHandler extends AccessibilityService.GestureResultCallback {
    public final AtomicBoolean $completed;
    public final CountDownLatch $latch;

    public GestureResultHandler(AtomicBoolean completed, CountDownLatch latch) {
        this.$completed = completed;
        this.$latch = latch;
    }

    @Override // android.accessibilityservice.AccessibilityService.GestureResultCallback
    public void onCompleted(GestureDescription gestureDescription) {
        // The flag is set before the countdown so a thread returning from await sees it.
        this.$completed.set(true);
        this.$latch.countDown();
    }

    @Override // android.accessibilityservice.AccessibilityService.GestureResultCallback
    public void onCancelled(GestureDescription gestureDescription) {
        // A cancelled gesture counts as not completed but still releases the waiter.
        this.$completed.set(false);
        this.$latch.countDown();
    }
}
