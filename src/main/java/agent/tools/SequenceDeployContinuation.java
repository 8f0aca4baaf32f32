/*
 * Holds the suspended state of sequenceDeploy on an AgentExploreToolsHandler, a call with two
 * suspension points; the handler, a JSONObject, a String and an ExplorerNoteEntity are kept in L$0
 * to L$3 so they remain available after resuming.
 */
package agent.tools;

import com.garroro.app.data.explore.ExplorerNoteEntity;

import org.json.JSONException;
import org.json.JSONObject;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {677, 679}, m = "sequenceDeploy")
public final class SequenceDeployContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AgentExploreToolsHandler L$0;
    public JSONObject L$1;
    public String L$2;
    public ExplorerNoteEntity L$3;
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public SequenceDeployContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Because only the sign bit is set, the lower bits of label still separate the first
        // suspension point from the second after resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sequenceDeploy(null, this);
    }
}
