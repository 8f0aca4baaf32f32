/*
 * Resumption frame for the client's suspending forwardUiScript call. On resume, invokeSuspend
 * stores the incoming result and flags label, then calls forwardUiScript again with this object so
 * it continues from its saved state.
 */
package com.garroro.app.service.scriptprocess;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the suspended state of forwardUiScript at its single suspension point, so
 * label and result survive until the call resumes.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.scriptprocess.UntrustedScriptClient", f = "UntrustedScriptClient.kt", l = {315}, m = "forwardUiScriptToScriptProcess-yxL6bBk")
public final class ForwardUiScriptContinuation extends ContinuationImpl {
    public int label;
    public /* synthetic */ Object result;
    public final UntrustedScriptClient client;

    public ForwardUiScriptContinuation(UntrustedScriptClient untrustedScriptClient, ContinuationImpl continuation) {
        super(continuation);
        this.client = untrustedScriptClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit marks the label as a resumption, so forwardUiScript reuses this
        // object as its own frame instead of wrapping it in a new one.
        this.label |= Integer.MIN_VALUE;
        Object value = this.client.forwardUiScript(null, null, null, null, this);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends too; any other value
        // is the finished result, boxed through KotlinResults.
        if (value == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
