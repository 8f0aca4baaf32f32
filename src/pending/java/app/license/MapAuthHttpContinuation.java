/*
 * Resumes a suspended AuthRepositoryImpl.runRemote call. invokeSuspend saves the incoming value,
 * sets label's sign bit and calls the static runRemote with the final owner, a null argument and
 * this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * runRemote 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.AccountRepositoryImpl", f = "AccountRepositoryImpl.kt", l = 112, m = "mapAuthHttp")
public final class MapAuthHttpContinuation<T> extends ContinuationImpl {
    /**
     * Mutable repository slot for saved state, separate from the final owner passed below.
     */
    public AuthRepositoryImpl repository;
    public Object result;
    public int label;
    public final AuthRepositoryImpl owner;

    public MapAuthHttpContinuation(AuthRepositoryImpl repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return AuthRepositoryImpl.runRemote(owner, null, this);
    }
}
