/*
 * Holds the suspended state of UpstreamReflectiveScriptRunner.invokeSerializableAsync. On resume,
 * invokeSuspend stores the resumed value in result and calls that method again with this frame. It
 * passes null for the arguments because the method restores what it needs from the frame.
 */
package app.runtime2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.LormeRex6UpstreamReflectiveScriptRunner", f = "LormeRex6UpstreamReflectiveScriptRunner.kt", l = 116, m = "executeScriptIfUpstreamReady-RgG5Fkc")
public final class ExecuteScriptContinuation extends ContinuationImpl {
    /**
     * Value delivered on resume; invokeSerializableAsync reads it back once re-entered.
     */
    public Object result;
    public int label;
    public final UpstreamReflectiveScriptRunner runner;

    public ExecuteScriptContinuation(UpstreamReflectiveScriptRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so invokeSerializableAsync (the original executeScriptIfUpstreamReady) reuses this frame.
        label |= 0x80000000;
        return runner.invokeSerializableAsync(null, null, this);
    }
}
