/*
 * Holds the suspended state of packInternal on an AgentPackToolsHandler, keeping a boolean in Z$0
 * and a String in L$0 across the suspension; invokeSuspend stores the resume value and calls
 * packInternal again with placeholder nulls and false values.
 */
package agent.tools;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentPackToolsHandler", f = "AgentPackToolsHandler.kt", l = {115}, m = "packInternal")
public final class PackInternalContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean Z$0;
    public String L$0;
    public Object result;
    public int label;
    public final AgentPackToolsHandler this$0;

    public PackInternalContinuation(AgentPackToolsHandler agentPackToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentPackToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags that this is a resumption; the lower bits of label, holding the step
        // number, are left as they were.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.packInternal(null, null, false, null, false, null, this);
    }
}
