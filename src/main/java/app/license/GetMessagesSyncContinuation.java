/*
 * Saves the state of a suspended ChatSessionRepositoryImpl.loadMessages call. When resumed, it
 * records the value, flags label and re-enters loadMessages with itself as continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * loadMessages 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.AiChatRepositoryImpl", f = "AiChatRepositoryImpl.kt", l = 29, m = "getMessagesSync")
public final class GetMessagesSyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatSessionRepositoryImpl repository;

    public GetMessagesSyncContinuation(ChatSessionRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // The null argument means the resumed call gets no new input, and its return, suspended or
        // not, is passed straight back.
        return repository.loadMessages(null, this);
    }
}
