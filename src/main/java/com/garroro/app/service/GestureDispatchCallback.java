/*
 * Bridges the accessibility service's gesture result callback to a suspended coroutine: a
 * completed gesture resumes the continuation with true, and a cancelled gesture resumes it with
 * false.
 */
package com.garroro.app.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

public final class GestureDispatchCallback extends AccessibilityService.GestureResultCallback {
    /**
     * The coroutine waiting for the gesture outcome; each callback checks isActive before resuming
     * it, so a continuation that is already resumed or cancelled is left alone.
     */
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public GestureDispatchCallback(kotlinx.coroutines.CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override // android.accessibilityservice.AccessibilityService.GestureResultCallback
    public final void onCancelled(GestureDescription gestureDescription) {
        kotlinx.coroutines.CancellableContinuation cancellableContinuation = this.continuation;
        // Only an active continuation is resumed, so a coroutine cancelled while the gesture ran
        // receives nothing from here.
        if (cancellableContinuation.isActive()) {
            cancellableContinuation.resumeWith(Boolean.FALSE);
        }
    }

    @Override // android.accessibilityservice.AccessibilityService.GestureResultCallback
    public final void onCompleted(GestureDescription gestureDescription) {
        kotlinx.coroutines.CancellableContinuation cancellableContinuation = this.continuation;
        if (cancellableContinuation.isActive()) {
            // The Boolean is the value the suspended caller receives as its dispatch result.
            cancellableContinuation.resumeWith(Boolean.TRUE);
        }
    }
}
