/*
 * Resume frame for pollExploreInbox on SharePolicySync. Across suspension its fields hold a
 * channel iterator, the current channel, its message list and message iterator, the current
 * message, a share policy and an index. Resuming stores the result, flags the frame and re-enters
 * processChannelTasks.
 */
package app.share;

import java.util.Iterator;
import java.util.List;

import com.garroro.app.data.explore.ChannelClient;
import com.garroro.app.data.explore.ExploreChannelStore;
import com.garroro.app.data.explore.ExploreModels;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.SharePolicySync", f = "SharePolicySync.kt", l = {118, 129, 149, 162}, m = "pollExploreInbox")
public final class PollExploreInboxContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SharePolicySync outer;
    public SharePolicySync owner;
    public Iterator iterator;
    public ExploreChannelStore.Channel2 channel;
    public List messages;
    public Iterator messageIterator;
    public ChannelClient.IncomingMessage message;
    public ExploreModels.SharePolicy policy;
    public int index;
    public int label;
    public Object result;

    public PollExploreInboxContinuation(SharePolicySync sharePolicySync, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = sharePolicySync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // processChannelTasks receives only the outer object and this frame; its result, including
        // a suspension marker, is returned as is.
        return SharePolicySync.processChannelTasks(this.outer, this);
    }
}
