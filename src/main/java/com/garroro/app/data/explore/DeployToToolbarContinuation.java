/*
 * Carries the paused state of the deployer's deployToToolbar suspend call as a Kotlin coroutine
 * continuation, with the L$, J$ and label fields holding saved values and the resume point. On
 * resume, invokeSuspend stores the delivered result and re-enters deployToToolbar, passing itself;
 * a suspension marker is returned as is, and any other outcome is boxed.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.Result;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerScriptAssetStore", f = "ExplorerScriptAssetStore.kt", l = {203, 207,
        217, 218}, m = "deployToToolbar-0E7RQCE")
public final class DeployToToolbarContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public long J$0;
    public int label;
    public Object result;
    public final ExplorerScriptDeployer this$0;

    public DeployToToolbarContinuation(ExplorerScriptDeployer explorerScriptAssetStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = explorerScriptAssetStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the resume point in the lower bits.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.deployToToolbar(null, 0L, this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : com.garroro.app.data.plugin.KotlinResults.box(outcome);
    }
}
