/*
 * Generic continuation for LcsHandshakeCoordinator.lcsCall. savedString keeps one string across
 * suspension, and invokeSuspend calls lcsCall again with itself to finish the call.
 */
package app.license;

import app.json.JsonParser;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LcsHandshakeCoordinator", f = "LcsHandshakeCoordinator.kt", l = 404, m = "lcsCall")
public final class LcsCallContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String savedString;
    public Object result;
    public int label;
    public final LcsHandshakeCoordinator instance;

    public LcsCallContinuation(LcsHandshakeCoordinator lcsHandshakeCoordinator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = lcsHandshakeCoordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        JsonParser jsonParser = LcsHandshakeCoordinator.gson;
        // The result is returned unboxed, and the suspension marker passes straight through.
        return this.instance.lcsCall(null, null, this);
    }
}
