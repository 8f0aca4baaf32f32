/*
 * Holds the suspended state of AiUiActToolHandler.ensureFloatingBall across a suspension point. On
 * resume it stores the incoming result and calls back into ensureFloatingBall, passing itself so
 * the saved label and long value can be picked up again.
 */
package app.agent.aiui;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.domain.agent.aiui.AiUiActToolHandler", f = "AiUiActToolHandler.kt", l = {178}, m = "ensureFloatingBall")
public final class EnsureFloatingBallContinuation extends ContinuationImpl {
    public long J$0;
    public Object result;
    public int label;
    public final AiUiActToolHandler this$0;

    public EnsureFloatingBallContinuation(AiUiActToolHandler aiUiActToolHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = aiUiActToolHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label lets the called method tell that it is being resumed with
        // this continuation rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensureFloatingBall(this);
    }
}
