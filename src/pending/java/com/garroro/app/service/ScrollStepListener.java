/*
 * Three-argument callback that unboxes a step index and two floats, a scroll distance in pixels
 * and a maximum velocity. It launches an OrbDragCommitContinuation with them on the service's
 * scope and returns at once without waiting.
 */
package com.garroro.app.service;

public final class ScrollStepListener implements kotlin.jvm.functions.Function3 {
    public final FloatingBallService service;

    public ScrollStepListener(FloatingBallService service) {
        this.service = service;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        final int index = (Integer)p1;
        final float scrollDistancePx = (Float)p2;
        final float maxVelocity = (Float)p3;
        FloatingBallService ball = this.service;
        kotlinx.coroutines.BuildersKt.launch$default(ball.scope, null, null, new OrbDragCommitContinuation(index, ball, scrollDistancePx, maxVelocity, null), 3, null);
        return kotlin.Unit.INSTANCE;
    }
}
