/*
 * Carries the suspended state of load on the ExplorerProfileBuilder kept in this$0 between its
 * suspension points. It has nine object slots (one of them a LinkedHashMap), two int slots, the
 * resume step in label and the delivered value in result. invokeSuspend records the value, flags a
 * resumption through label's sign bit, then calls load again with this continuation.
 */
package com.garroro.app.data.explore;

import java.util.LinkedHashMap;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerHomeRepository", f = "ExplorerHomeRepository.kt", l = {20, 31, 40, 45, 46, 48}, m = "load")
public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public LinkedHashMap L$7;
    public Object L$8;
    public int I$0;
    public int I$1;
    public int label;
    public Object result;
    public final ExplorerProfileBuilder this$0;

    public LoadContinuation(ExplorerProfileBuilder explorerHomeRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerHomeRepository;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.load(null, null, this);
    }
}
