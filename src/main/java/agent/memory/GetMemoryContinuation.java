package agent.memory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Holds the state of a suspended get call.
 */
@DebugMetadata(c = "com.garroro.app.data.agent.AgentMemoryRepository", f = "AgentMemoryRepository.kt", l = 23, m = "get")
public final class GetMemoryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AgentMemoryStore repository;

    public GetMemoryContinuation(AgentMemoryStore agentMemoryStore, ContinuationImpl continuation2) {
        super(continuation2);
        this.repository = agentMemoryStore;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The compiled get keeps its own continuation, so get is not called again: the row read by
        // getByKeyAndScope arrives here and its value is what get returns.
        kotlin.ResultKt.throwOnFailure(obj);
        return obj != null ? ((AgentMemoryEntity) obj).getValue() : null;
    }
}
