/*
 * Holds the suspended state of a checkpoint call on a GitCommandRunner: when resumed,
 * invokeSuspend records the resume value, flags label and calls checkpoint again with this object
 * and null arguments, so that call works from these fields.
 */
package agent.tools;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.GitAgentToolsHandler", f = "GitAgentToolsHandler.kt", l = {17}, m = "checkpoint")
public final class GitCheckpointContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public GitCommandRunner L$0;
    public Object result;
    public int label;
    public final GitCommandRunner this$0;

    public GitCheckpointContinuation(GitCommandRunner gitAgentToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = gitAgentToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so label 1
        // becomes 0x80000001 and the step number survives.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkpoint(null, null, this);
    }
}
