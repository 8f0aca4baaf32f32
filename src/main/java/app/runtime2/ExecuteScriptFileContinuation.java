/*
 * Holds the suspended state of UpstreamReflectiveScriptRunner.invokeSerializable. invokeSuspend
 * keeps the resume value in result and calls that method again with null arguments and this frame,
 * from which the method picks up its saved state.
 */
package app.runtime2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.lormerex6.runtime.LormeRex6UpstreamReflectiveScriptRunner", f = "LormeRex6UpstreamReflectiveScriptRunner.kt", l = 137, m = "executeScriptFileIfUpstreamReady-RgG5Fkc")
public final class ExecuteScriptFileContinuation extends ContinuationImpl {
    public Object result;
    /**
     * Current suspension point of invokeSerializable; its high bit is set on each resume.
     */
    public int label;
    public final UpstreamReflectiveScriptRunner runner;

    public ExecuteScriptFileContinuation(UpstreamReflectiveScriptRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells invokeSerializable (the original executeScriptFileIfUpstreamReady) that this frame is resuming, not
        // starting a new call.
        label |= 0x80000000;
        return runner.invokeSerializable(null, null, this);
    }
}
