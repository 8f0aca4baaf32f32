/*
 * Holds the resume state for the client's suspending executeScriptFile call and re-enters that
 * method when the coroutine resumes.
 */
package com.garroro.app.service.scriptprocess;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.scriptprocess.UntrustedScriptClient", f = "UntrustedScriptClient.kt", l = {129, 137, 144}, m = "executeScriptFile-0E7RQCE")
public final class UntrustedClientExecuteScriptFileContinuation extends ContinuationImpl {
    public UntrustedScriptClient client;
    public String path;
    public String name;
    public Object result;
    public int label;
    // client2 is the receiver used to re-enter executeScriptFile. It is fixed at construction,
    // unlike the mutable client field.
    public final UntrustedScriptClient client2;

    public UntrustedClientExecuteScriptFileContinuation(UntrustedScriptClient client2, ContinuationImpl continuation) {
        super(continuation);
        this.client2 = client2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks this call as a resumption, so executeScriptFile reads its
        // state from this object and not from the null arguments.
        this.label |= Integer.MIN_VALUE;
        Object objExecuteScriptFile = this.client2.executeScriptFile(null, null, this);
        if (objExecuteScriptFile == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return objExecuteScriptFile;
        }
        return KotlinResults.box(objExecuteScriptFile);
    }
}
