package com.garroro.app.data.explore;

@K7.e_2(c = "com.garroro.app.data.explore.ExploreChannelClient", f = "ExploreChannelClient.kt", l = {65, 67}, m = "poll")
public final class PollContinuation extends K7.c_2 {
    public boolean flag;
    public Object result;
    public int stateBits;
    public final ExploreChannelClient client;

    public PollContinuation(ExploreChannelClient client, K7.c_2 continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.stateBits |= Integer.MIN_VALUE;
        // The arguments null, null, false are placeholders. Resumed state comes from this object's
        // fields, with the sign bit of stateBits set just before.
        return this.client.poll(null, null, false, this);
    }
}
