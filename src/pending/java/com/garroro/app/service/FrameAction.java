package com.garroro.app.service;

import android.os.SystemClock;
import android.view.Choreographer;

import app.overlay.AppOverlayHost;
import app.overlay.OverlayTouchRegion;

public final class FrameAction implements Choreographer.FrameCallback {

    public final int mode;
    public final Object target;

    public FrameAction(Object obj, int idx) {
        this.mode = idx;
        this.target = obj;
    }

    @Override
    public final void doFrame(long x) {
        switch (this.mode) {
            case 0 -> {
                RecorderSession session = (RecorderSession) this.target;
                // The flag is cleared and the pending step reset to -1 before the work below. A
                // refresh requested during this frame can then schedule a new one.
                session.frameScheduled = false;
                int stepIndex = session.pendingFrameStep;
                session.pendingFrameStep = -1;

                if (stepIndex >= 0) {
                    long earlyId = SystemClock.uptimeMillis();
                    long sessionId = session.traceSessionId;
                    // Tracing runs only when traceSessionId is positive. dtMs is -1 on the first
                    // frame, and otherwise the gap since the last frame, e.g. last 1000 and now
                    // 1016 gives dtMs=16.
                    if (sessionId > 0L) {
                        long delta = -1L;
                        if (session.lastFrameTime > 0L) {
                            delta = earlyId - session.lastFrameTime;
                        }
                        RecorderSession.logTrace(stepIndex, "FRAME", ("session=" + sessionId + " dtMs=" + delta));
                    }

                    session.lastFrameTime = earlyId;
                    session.refreshStep(stepIndex, true);
                    RecorderSession.StepBinding binding = (RecorderSession.StepBinding) kotlin.collections.CollectionsKt.getOrNull(session.stepBindings, stepIndex);

                    // A step without a bound view is still refreshed, but nothing is invalidated.
                    if (binding != null) {
                        binding.view.postInvalidateOnAnimation();
                        return;
                    }
                    return;
                }
            }
            default -> {
                OverlayTouchRegion region = (OverlayTouchRegion) this.target;
                // The region stays touchable while any contributor is active. Otherwise touches
                // fall through the overlay.
                region.frameCallbackPending = false;
                AppOverlayHost host = AppOverlayHost.INSTANCE;
                boolean anyActive = AppOverlayHost.isAnyContributorActive();

                if (!anyActive) {
                    region.applyTouchableRegion(false);
                }
            }
        }
    }
}
