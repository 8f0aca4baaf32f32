/*
 * A coroutine body that waits for the requested app to appear on screen. It repeatedly calls
 * NodeFinder.snapshotScreen and returns true as soon as it sees a screen that belongs to the
 * target package and has nodes; it returns false once the time window has passed. Between misses
 * it calls Thread.sleep, so the wait holds its thread for the whole window instead of suspending.
 */
package com.garroro.app.data.explore;

import android.os.SystemClock;

import app.crawl.CrawlScreen;
import kotlin.coroutines.Continuation;

/**
 * Polls for up to 15 seconds until a non-empty screen of the requested package is captured.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController$runCrawl$2", f = "ExplorerCrawlController.kt", l = {}, m = "invokeSuspend")
public final class WaitForCrawlSessionLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExplorerCrawlController.CrawlRequest target;
    public final ExplorerCrawlController controller;

    public WaitForCrawlSessionLambda(ExplorerCrawlController controller, ExplorerCrawlController.CrawlRequest target, Continuation<? super WaitForCrawlSessionLambda> continuation) {
        super(2, (Continuation)continuation);
        this.controller = controller;
        this.target = target;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> continuation) {
        // Each start gets a fresh instance that carries the same controller and target; the value
        // argument is not used.
        return (Continuation<kotlin.Unit>)((Continuation)new WaitForCrawlSessionLambda(this.controller, this.target, (Continuation<? super WaitForCrawlSessionLambda>)continuation));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((WaitForCrawlSessionLambda)(Object)this.create((kotlinx.coroutines.CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutine_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the failure if this coroutine was resumed with one, before any polling begins.
        kotlin.ResultKt.throwOnFailure(result);
        Object object = this.target.getPackageName();
        // elapsedRealtime is monotonic, so a change to the wall clock cannot stretch or shorten
        // the 15000 ms window.
        long deadline = SystemClock.elapsedRealtime() + 15000L;
        try {
            while (SystemClock.elapsedRealtime() < deadline) {
                long now = SystemClock.elapsedRealtime();
                CrawlScreen screen = NodeFinder.snapshotScreen(64, now);
                // A matching package alone is not enough: a screen with an empty node list still
                // counts as a miss.
                if (screen != null && screen.getPackageName().equals(object) && !screen.getNodes().isEmpty()) {
                    return true;
                }
                // With 300 ms between tries this gives at most 50 snapshots (at 0, 300, …, 14700
                // ms), and fewer when each snapshot takes time.
                Thread.sleep(300L);
            }
        } catch (InterruptedException e) {
            // The InterruptedException is rethrown unchanged through sneakyThrow, so the caller
            // sees the interrupt rather than a false result.
            throw sneakyThrow(e);
        }
        return false;
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
