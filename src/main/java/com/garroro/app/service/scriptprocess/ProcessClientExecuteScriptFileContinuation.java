/*
 * Resume state for ScriptProcessClient.executeScriptFile as a Kotlin coroutine continuation. When
 * resumed, it stores the delivered value, flags the label and calls executeScriptFile again with
 * itself. A suspension is handed straight back, and any finished result is boxed.
 */
package com.garroro.app.service.scriptprocess;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.garroro.app.service.scriptprocess.ScriptProcessClient", f = "ScriptProcessClient.kt", l = {233}, m = "executeScriptFile-yxL6bBk")
public final class ProcessClientExecuteScriptFileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScriptProcessClient this$0;

    public ProcessClientExecuteScriptFileContinuation(ScriptProcessClient scriptProcessClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = scriptProcessClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added while the low bits keep the state number, so label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object outcome = this.this$0.executeScriptFile(null, null, false, null, this);
        // COROUTINE_SUSPENDED is returned unchanged so the caller keeps waiting; any other outcome
        // goes through KotlinResults.box.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : KotlinResults.box(outcome);
    }
}
