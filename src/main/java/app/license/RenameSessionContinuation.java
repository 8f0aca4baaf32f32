package app.license;

/**
 * Saves the repository and one string across the two suspension points of renameSession.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.AiChatRepositoryImpl", f = "AiChatRepositoryImpl.kt", l = {96, 97}, m = "renameSession")
public final class RenameSessionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ChatSessionRepositoryImpl repository;
    public String savedString;
    public Object result;
    public int label;
    public final ChatSessionRepositoryImpl instance;

    public RenameSessionContinuation(ChatSessionRepositoryImpl aiChatRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = aiChatRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Storing the result first lets updateSessionTitle read it on re-entry. The saved fields, not
        // the null arguments, supply its state.
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        return this.instance.updateSessionTitle(null, null, this);
    }
}
