/*
 * Resumes a suspended AuthRepositoryImpl.logout call. It saves the resumed value, sets label's
 * sign bit and calls logout again with this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * logout 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.AccountRepositoryImpl", f = "AccountRepositoryImpl.kt", l = 96, m = "logout")
public final class LogoutContinuation extends ContinuationImpl {
    /**
     * Mutable slot holding a repository reference across the suspension, separate from the final
     * repository used to resume.
     */
    public AuthRepositoryImpl state;
    public Object result;
    public int label;
    public final AuthRepositoryImpl repository;

    public LogoutContinuation(AuthRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return repository.logout(this);
    }
}
