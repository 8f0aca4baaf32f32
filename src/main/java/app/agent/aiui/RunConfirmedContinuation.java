/*
 * Suspended state for a ScriptRunner call. It keeps a runner, two strings and a RunHandle in the
 * L$ fields across suspension points. On resume it records the result, flags the label and calls
 * runScript again with this continuation.
 */
package app.agent.aiui;

import app.runcontrol.RunHandle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.domain.agent.aiui.AiTrustedRunExecutor", f = "AiTrustedRunExecutor.kt", l = {88, 118}, m = "runConfirmed")
public final class RunConfirmedContinuation extends ContinuationImpl {
    public ScriptRunner L$0;
    public String L$1;
    public String L$2;
    public RunHandle L$3;
    public Object result;
    public int label;
    public final ScriptRunner this$0;

    public RunConfirmedContinuation(ScriptRunner scriptRunner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = scriptRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.label;
        this.result = obj;
        this.label = i | Integer.MIN_VALUE;
        // The three arguments are passed as null. Only this continuation is handed back in.
        return this.this$0.runScript(null, null, null, this);
    }
}
