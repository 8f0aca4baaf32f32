/*
 * Holds the suspended state of mapUpsert on an AgentExploreToolsHandler: invokeSuspend keeps the
 * resume value in result, flags label and calls mapUpsert again with a null argument and this
 * object as the continuation.
 */
package agent.tools;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {364}, m = "mapUpsert")
public final class MapUpsertContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public MapUpsertContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR leaves the lower bits of label as they were, so the step reached before
        // suspending is still readable after the sign bit is set.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.mapUpsert(null, this);
    }
}
