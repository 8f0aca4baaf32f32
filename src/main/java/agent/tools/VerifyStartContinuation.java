/*
 * Holds the suspended state of verifyStart on an AgentExploreToolsHandler, a call with three
 * suspension points; the handler and three further objects are kept in L$0 to L$3, and
 * invokeSuspend re-enters verifyStart with this object after saving the resume value.
 */
package agent.tools;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {498, 500, 514}, m = "verifyStart")
public final class VerifyStartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AgentExploreToolsHandler L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public VerifyStartContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resumption while the lower bits keep the step number that
        // picks one of the three suspension points.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.verifyStart(null, this);
    }
}
