/*
 * Holds the suspended state of noteParse on an AgentExploreToolsHandler, with one String kept in
 * L$0 across the suspension; invokeSuspend stores the resume value, flags label and re-enters
 * noteParse using this object.
 */
package agent.tools;

import org.json.JSONException;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {425}, m = "noteParse")
public final class NoteParseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public NoteParseContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit with Integer.MIN_VALUE flags a resumption; the lower bits, holding
        // the step number, stay unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.noteParse(null, null, this);
    }
}
