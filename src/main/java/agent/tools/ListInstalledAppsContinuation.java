/*
 * Holds the suspended state of listInstalledApps on an AgentPackToolsHandler; that method takes
 * only a continuation, so invokeSuspend just stores the resume value, flags label and passes this
 * object back in.
 */
package agent.tools;

import org.json.JSONException;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentPackToolsHandler", f = "AgentPackToolsHandler.kt", l = {92}, m = "listInstalledApps")
public final class ListInstalledAppsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AgentPackToolsHandler this$0;

    public ListInstalledAppsContinuation(AgentPackToolsHandler agentPackToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentPackToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE has only the sign bit set, so the OR flags a resumption without
        // touching the step number kept in the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.listInstalledApps(this);
    }
}
