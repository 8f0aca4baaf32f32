package agent.tools;

import org.json.JSONException;

@coroutines.DebugMetadata(c = "com.garroro.app.domain.agent.AgentPackToolsHandler", f = "AgentPackToolsHandler.kt", l = {92}, m = "listInstalledApps")
public final class ListInstalledAppsContinuation extends coroutines.ContinuationImpl {
    public Object result;
    public int label;
    public final AgentPackToolsHandler this$0;

    public ListInstalledAppsContinuation(AgentPackToolsHandler agentPackToolsHandler, coroutines.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentPackToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws JSONException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.listInstalledApps(this);
    }
}
