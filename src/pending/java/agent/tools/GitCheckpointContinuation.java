package agent.tools;

@coroutines.DebugMetadata(c = "com.garroro.app.domain.agent.GitAgentToolsHandler", f = "GitAgentToolsHandler.kt", l = {17}, m = "checkpoint")
public final class GitCheckpointContinuation extends coroutines.ContinuationImpl {
    public GitAgentToolsHandler L$0;
    public Object result;
    public int label;
    public final GitAgentToolsHandler this$0;

    public GitCheckpointContinuation(GitAgentToolsHandler gitAgentToolsHandler, coroutines.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = gitAgentToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkpoint(null, null, this);
    }
}
