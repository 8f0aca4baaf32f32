/*
 * Saves the suspended state of LicenseRepo.refreshState. When resumed, it stores the incoming
 * value, sets label's sign bit and calls refreshState again with a null argument and this
 * continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * refreshState 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 342, m = "refreshState")
public final class RefreshStateContinuation extends ContinuationImpl {
    /**
     * state keeps a local of refreshState alive across the suspension.
     */
    public kotlinx.coroutines.flow.MutableStateFlow state;
    public Object result;
    public int label;
    public final LicenseRepo repository;

    public RefreshStateContinuation(LicenseRepo repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // Returns refreshState's result as is, so the suspension marker reaches the caller
        // unchanged.
        return repository.refreshState(null, this);
    }
}
