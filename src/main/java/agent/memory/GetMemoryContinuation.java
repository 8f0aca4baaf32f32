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
        // Setting the top bit marks this as a resumed call, so get reads its state from this
        // continuation and ignores the null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.repository.get(null, null, this);
    }
}
