/*
 * A three-argument callback taking a current step, a total and a message. It forwards progress
 * only while the ExploreController's startTime still equals the id captured at construction. It
 * then dispatches a RunEvent.Progress and calls host.reportStep with the captured sequence.
 */
package com.garroro.app.service.toolbar;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class StepEventHandler implements Function3 {
    public final long $expectedId;
    public final ExploreController $session;
    public final long $sequence;

    public StepEventHandler(long expectedId, ExploreController exploreController, long sequence) {
        this.$expectedId = expectedId;
        this.$session = exploreController;
        this.$sequence = sequence;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The unboxing casts throw on non-Integer or null arguments.
        int current = (Integer) obj;
        int total = (Integer) obj2;
        String message = (String) obj3;
        // Only the session that started this run reports its progress.
        if (this.$expectedId == this.$session.startTime) {
            this.$session.dispatch(new RunEvent.Progress(current, total, message));
            this.$session.host.reportStep(message, this.$sequence, current, total);
        }
        return Unit.INSTANCE;
    }
}
