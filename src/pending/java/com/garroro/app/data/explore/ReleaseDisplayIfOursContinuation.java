/*
 * Keeps the resumption state for VirtualDisplayCrawlAdapter.releaseDisplayIfOurs, which needs only
 * a result and a label. invokeSuspend saves the resumed value and calls the method again on the
 * same adapter, handing over this frame.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.VirtualDisplayCrawlAdapter", f = "VirtualDisplayCrawlAdapter.kt", l = 414, m = "releaseDisplayIfOurs")
public final class ReleaseDisplayIfOursContinuation extends ContinuationImpl {

    public Object result;
    public int label;

    /**
     * Adapter instance whose releaseDisplayIfOurs is re-entered, since that method is called on an
     * instance rather than statically.
     */
    public final VirtualDisplayCrawlAdapter owner;

    public ReleaseDisplayIfOursContinuation(final VirtualDisplayCrawlAdapter owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label flags that releaseDisplayIfOurs is resumed with this frame rather
        // than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.releaseDisplayIfOurs(0, this);
    }
}
