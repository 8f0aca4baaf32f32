/*
 * Holds the resume state for the client's suspending executeContent call and re-enters that method
 * when the coroutine resumes, passing itself as the continuation.
 */
package com.garroro.app.service.scriptprocess;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.scriptprocess.UntrustedScriptClient", f = "UntrustedScriptClient.kt", l = {157, 171}, m = "executeContent-BWLJW6A")
public final class ExecuteContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UntrustedScriptClient client;

    public ExecuteContentContinuation(UntrustedScriptClient client, ContinuationImpl continuation) {
        super(continuation);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this call as a resumption, so executeContent works
        // from the state kept in this object and not from the null arguments.
        this.label |= Integer.MIN_VALUE;
        Object objExecuteContent = this.client.executeContent(null, null, null, this);
        if (objExecuteContent == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objExecuteContent;
        }
        return KotlinResults.box(objExecuteContent);
    }
}
