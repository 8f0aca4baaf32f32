/*
 * Carries the suspended state of the client's poll call: on resume it saves the result, sets the
 * top bit of stateBits and calls poll again with this object as the continuation.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExploreChannelClient", f = "ExploreChannelClient.kt", l = {65, 67}, m = "poll")
public final class PollContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean flag;
    public Object result;
    public int stateBits;
    public final ChannelClient client;

    public PollContinuation(ChannelClient client, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // An OR with Integer.MIN_VALUE sets only bit 31, so a stateBits of 1 becomes 0x80000001
        // and the lower bits survive.
        this.stateBits |= Integer.MIN_VALUE;
        // Null and false stand in for every argument, so the resumed call can draw its data only
        // from this object's fields.
        return this.client.poll(null, null, false, this);
    }
}
