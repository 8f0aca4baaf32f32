/*
 * Holds what ExplorerVerifyController.promoteKnowledgeAssets keeps across its suspensions: the
 * receiver, two arguments, a timestamp, an id and a batch entity. invokeSuspend saves the
 * delivered value in result, sets the sign bit of labelBits and calls promoteKnowledgeAssets again
 * with this object as its continuation, so it carries on from the stored state.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** Suspension state of [ExplorerVerifyController.promoteKnowledgeAssets]. */
@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerVerifyController", f = "ExplorerVerifyController.kt", l = {610, 617, 619, 620, 622, 624, 625}, m = "promoteKnowledgeAssets")
public final class PromoteKnowledgeAssetsContinuation extends ContinuationImpl {
    public ExplorerVerifyController thisRef;
    public Object firstArg;
    public Object secondArg;
    public Object result;
    public int labelBits;
    public long now;
    public Object venueId;
    public ExplorerScreenControlEntity batch;
    public final ExplorerVerifyController controller;

    public PromoteKnowledgeAssetsContinuation(ExplorerVerifyController controller, ContinuationImpl continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= Integer.MIN_VALUE;
        return controller.promoteKnowledgeAssets(null, 0L, null, this);
    }
}
