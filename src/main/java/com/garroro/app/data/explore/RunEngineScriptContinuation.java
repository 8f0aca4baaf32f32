/*
 * Holds the suspended state of ExplorerVerifyController.runEngineScript: a saved long in J$0, the
 * resume step in label and the delivered value in result.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerVerifyController", f = "ExplorerVerifyController.kt", l = {387}, m = "runEngineScript-0E7RQCE")
public final class RunEngineScriptContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long J$0;
    public int label;
    public Object result;
    public final ExplorerVerifyController this$0;

    public RunEngineScriptContinuation(ExplorerVerifyController explorerVerifyController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerVerifyController;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object runEngineScript = this.this$0.runEngineScript(null, 0L, this);
        // While runEngineScript is still suspended, its marker is passed up unchanged; only a
        // finished value goes through KotlinResults.box, so anyone resuming this continuation
        // receives that wrapped form.
        if (runEngineScript == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return runEngineScript;
        }
        return com.garroro.app.data.plugin.KotlinResults.box(runEngineScript);
    }
}
