package com.garroro.app.data.explore;

import android.view.accessibility.AccessibilityNodeInfo;

import app.crawl.CrawlScreen;
import kotlin.coroutines.Continuation;

@K7.e_2(c = "com.garroro.app.data.explore.VirtualDisplayCrawlAdapter$awaitTarget$screen$1", f = "VirtualDisplayCrawlAdapter.kt", l = {}, m = "invokeSuspend")
public final class AwaitTargetScreenCoroutine extends K7.i_2 implements S7.o_2 {
    public final VirtualDisplayCrawlAdapter owner;
    public final int targetId;

    public AwaitTargetScreenCoroutine(final VirtualDisplayCrawlAdapter owner, final int targetId, final Continuation<? super AwaitTargetScreenCoroutine> completion) {
        super(2, (Continuation) completion);
        this.owner = owner;
        this.targetId = targetId;
    }

    @Override
    public Continuation<D7.D_2> create(final Object value, final Continuation<?> completion) {
        return (Continuation<D7.D_2>) (Continuation) new AwaitTargetScreenCoroutine(owner, targetId, (Continuation) completion);
    }

    @Override
    public Object invoke(final Object scope, final Object completion) {
        // Each invoke builds a fresh instance and runs it at once, so every call takes its own
        // snapshot.
        return ((AwaitTargetScreenCoroutine) (Object) create(scope, (Continuation<?>) completion)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public Object invokeSuspend(final Object result) {
        final J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(result);
        final VirtualDisplayCrawlAdapter owner = this.owner;
        // The timestamp is read before the window root is fetched and then passed to
        // buildSnapshot.
        final long captureNow = android.os.SystemClock.elapsedRealtime();
        final AccessibilityNodeInfo windowRoot = owner.captureAdapter.getWindowRoot(targetId);
        CrawlScreen crawlScreen;
        // When targetId has no window root, the result is null rather than an exception.
        if (windowRoot == null) {
            crawlScreen = null;
        } else {
            try {
                crawlScreen = NodeFinder.buildSnapshot(windowRoot, 64, captureNow, 0, 0);
            } finally {
                // recycle sits in the finally, so the node is released even if buildSnapshot
                // throws. windowRoot must not be used after this point.
                windowRoot.recycle();
            }
        }
        return crawlScreen;
    }
}
