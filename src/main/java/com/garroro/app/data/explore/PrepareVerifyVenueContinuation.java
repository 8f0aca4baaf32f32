/*
 * Keeps the suspension state of ExplorerVerifyController.prepareVerifyVenue and resumes it.
 * invokeSuspend stores the delivered value in result, marks labelBits and calls the static
 * prepareVerifyVenue again with controller and this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** Suspension state of [ExplorerVerifyController.prepareVerifyVenue]. */
@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerVerifyController", f = "ExplorerVerifyController.kt", l = {226}, m = "prepareVerifyVenue")
public final class PrepareVerifyVenueContinuation extends ContinuationImpl {
    public ExplorerVerifyController thisRef;
    public Object result;
    public int labelBits;
    public final ExplorerVerifyController controller;

    public PrepareVerifyVenueContinuation(
        ExplorerVerifyController controller, ContinuationImpl continuation
    ) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit lets the suspend function tell a resumption from a fresh call.
        labelBits |= Integer.MIN_VALUE;
        return ExplorerVerifyController.prepareVerifyVenue(controller, null, null, this);
    }
}
