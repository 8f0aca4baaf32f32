/*
 * Resumption frame for RunSessionPreparer.doPrepare. L$0 to L$2 hold the preparer, the request and
 * a byte array so they stay available between suspensions. invokeSuspend calls doPrepare again
 * with this object.
 */
package com.garroro.app.service.scriptprocess;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.scriptprocess.LcsRunSessionMaterializer", f = "LcsRunSessionMaterializer.kt", l = {105, 128}, m = "doPrepare")
public final class RunSessionPrepareContinuation extends ContinuationImpl {
    public RunSessionPreparer L$0;
    public PrepareRunSessionRequest L$1;
    public byte[] L$2;
    public int label;
    public /* synthetic */ Object result;
    public final RunSessionPreparer scriptJs;

    public RunSessionPrepareContinuation(RunSessionPreparer runSessionPreparer, ContinuationImpl continuation) {
        super(continuation);
        this.scriptJs = runSessionPreparer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption. Whatever doPrepare returns, whether the suspended marker
        // or a result, is passed straight back without boxing.
        this.label |= Integer.MIN_VALUE;
        return this.scriptJs.doPrepare(null, this);
    }
}
