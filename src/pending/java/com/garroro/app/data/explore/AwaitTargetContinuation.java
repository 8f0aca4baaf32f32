/*
 * Keeps the adapter, target key, attempt number and deadline of a suspended awaitTarget call; when
 * resumed, it stores the delivered result and calls awaitTarget again with itself.
 */
package com.garroro.app.data.explore;

/**
 * Continuation of {@code awaitTarget}; holds the locals kept across its suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.VirtualDisplayCrawlAdapter", f = "VirtualDisplayCrawlAdapter.kt", l = {401, 407}, m = "awaitTarget")
public final class AwaitTargetContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public VirtualDisplayCrawlAdapter owner;
    public String targetKey;
    public int attempt;
    public long deadline;
    public Object result;
    public int state;
    public final VirtualDisplayCrawlAdapter outerAdapter;

    public AwaitTargetContinuation(VirtualDisplayCrawlAdapter adapter, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerAdapter = adapter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The set sign bit marks this as a resumption of the saved call rather than a new wait.
        this.state |= Integer.MIN_VALUE;
        return outerAdapter.awaitTarget(0, null, 0L, this);
    }
}
