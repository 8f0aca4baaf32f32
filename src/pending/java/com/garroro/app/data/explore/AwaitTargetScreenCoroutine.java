/*
 * Runs as a two-argument suspend block that reads the accessibility window root for the target id
 * and turns it into a crawl snapshot, returning null when no root is available. The body has no
 * suspension point: it reads the window once, builds the snapshot and returns it directly.
 */
package com.garroro.app.data.explore;

import android.view.accessibility.AccessibilityNodeInfo;

import app.crawl.CrawlScreen;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.VirtualDisplayCrawlAdapter$awaitTarget$screen$1", f = "VirtualDisplayCrawlAdapter.kt", l = {}, m = "invokeSuspend")
public final class AwaitTargetScreenCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final VirtualDisplayCrawlAdapter owner;
    public final int targetId;

    public AwaitTargetScreenCoroutine(final VirtualDisplayCrawlAdapter owner, final int targetId, final Continuation<? super AwaitTargetScreenCoroutine> completion) {
        // Arity 2 matches the scope and completion arguments that invoke receives.
        super(2, (Continuation) completion);
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public Continuation<kotlin.Unit> create(final Object value, final Continuation<?> completion) {
        // Each launch gets a fresh instance bound to the same owner and target id, so state from
        // one run is not shared with another.
        return (Continuation<kotlin.Unit>) (Continuation) new AwaitTargetScreenCoroutine(owner, targetId, (Continuation) completion);
    }

    @Override
    public Object invoke(final Object scope, final Object completion) {
        return ((AwaitTargetScreenCoroutine) (Object) create(scope, (Continuation<?>) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object result) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        final VirtualDisplayCrawlAdapter owner = this.owner;
        // The time is read before the window root is fetched and is passed to buildSnapshot.
        final long captureNow = android.os.SystemClock.elapsedRealtime();
        final AccessibilityNodeInfo windowRoot = owner.captureAdapter.getWindowRoot(targetId);
        CrawlScreen crawlScreen;
        if (windowRoot == null) {
            crawlScreen = null;
        } else {
            try {
                crawlScreen = NodeFinder.buildSnapshot(windowRoot, 64, captureNow, 0, 0);
            } finally {
                // Recycling in finally hands the node back even when building the snapshot throws.
                windowRoot.recycle();
            }
        }
        return crawlScreen;
    }
}
