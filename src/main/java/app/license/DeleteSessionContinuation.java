/*
 * Stores the suspended state of ChatSessionRepositoryImpl.deleteSession, including the session id.
 * When resumed, it re-enters deleteSession on the same owner with itself as continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * removeSession 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.AiChatRepositoryImpl", f = "AiChatRepositoryImpl.kt", l = {101, 102}, m = "deleteSession")
public final class DeleteSessionContinuation extends ContinuationImpl {
    // Mutable repository reference saved across suspension; the call below uses the final owner,
    // not this field.
    public ChatSessionRepositoryImpl repository;

    public String sessionId;
    public Object result;
    public int label;
    public final ChatSessionRepositoryImpl owner;

    public DeleteSessionContinuation(ChatSessionRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return owner.deleteSession(null, this);
    }
}
