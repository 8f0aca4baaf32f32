/*
 * Continuation for ChatSessionRepositoryImpl.upsertSessionMeta, which suspends at several points.
 * Along with the repository, a string, a list, an int and a long keep its locals across those
 * points.
 */
package app.license;

import java.util.List;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.AiChatRepositoryImpl", f = "AiChatRepositoryImpl.kt", l = {111, 113, 124}, m = "upsertSessionMeta")
public final class UpsertSessionMetaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatSessionRepositoryImpl repository;
    public String savedString;
    public List savedList;
    public int savedInt;
    public long savedLong;
    public Object result;
    public int label;
    public final ChatSessionRepositoryImpl instance;

    public UpsertSessionMetaContinuation(ChatSessionRepositoryImpl aiChatRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = aiChatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Zero and nulls are passed on re-entry. Handing over this object lets the method resume
        // from label and the saved fields.
        return this.instance.upsertSessionMeta(null, null, 0, this);
    }
}
