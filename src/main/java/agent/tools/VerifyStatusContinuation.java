/*
 * Holds the suspended state of verifyStatus on an AgentExploreToolsHandler, a call with three
 * suspension points; between them it keeps the handler, a String, an object, a VerifyState and a
 * PendingGate, and invokeSuspend stores the resume value and re-enters verifyStatus with this
 * object.
 */
package agent.tools;

import app.runcontrol.RiskGateBroker.PendingGate;
import com.garroro.app.data.explore.ExplorerVerifyController.VerifyState;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {579, 581, 591}, m = "verifyStatus")
public final class VerifyStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AgentExploreToolsHandler L$0;
    public String L$1;
    public Object L$2;
    public VerifyState L$3;
    public PendingGate L$4;
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public VerifyStatusContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit, so the step number in the lower bits still tells which of
        // the three suspension points to continue from.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.verifyStatus(null, this);
    }
}
