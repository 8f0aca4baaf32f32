/*
 * Holds the suspended state of toAssetsSkill on an AgentExploreToolsHandler, with two suspension
 * points; L$0 to L$4 keep two objects, two nullable Integers and a String, and invokeSuspend
 * re-enters toAssetsSkill with a null argument and this object.
 */
package agent.tools;

import java.util.Set;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.domain.agent.AgentExploreToolsHandler", f = "AgentExploreToolsHandler.kt", l = {299, 302}, m = "toAssetsSkill")
public final class ToAssetsSkillContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Integer L$2;
    public Integer L$3;
    public String L$4;
    public Object result;
    public int label;
    public final AgentExploreToolsHandler this$0;

    public ToAssetsSkillContinuation(AgentExploreToolsHandler agentExploreToolsHandler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = agentExploreToolsHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added to label, so the step number in the lower bits still says
        // which of the two suspension points the call resumes from.
        this.label |= Integer.MIN_VALUE;
        Set<String> names = AgentExploreToolsHandler.NAMES;
        return this.this$0.toAssetsSkill(null, this);
    }
}
