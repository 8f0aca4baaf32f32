/*
 * Keeps the suspended state of ChatSessionRepositoryImpl.appendMessages between suspension points.
 * When the coroutine resumes, invokeSuspend stores the incoming value, marks label, and calls
 * appendMessages again on the same owner with this object as its continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.List;

/**
 * saveMessages 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.AiChatRepositoryImpl", f = "AiChatRepositoryImpl.kt", l = {91, 92}, m = "appendMessages")
public final class AppendMessagesContinuation extends ContinuationImpl {
    public ChatSessionRepositoryImpl repository;

    public String sessionId;
    public List messages;

    public Object result;
    public int label;
    public final ChatSessionRepositoryImpl owner;

    public AppendMessagesContinuation(ChatSessionRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit turns, say, label 1 into 0x80000001. Under the Kotlin continuation
        // convention, that flags the call below as a resume rather than a fresh entry.
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return owner.appendMessages(null, null, null, this);
    }
}
