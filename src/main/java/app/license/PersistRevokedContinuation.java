/*
 * Keeps the suspended state of LicenseRepo persistRevoked, including a repository reference and a
 * token. It resumes through LicenseRepo.Companion.persistRevoked, passing the final repository, a
 * null argument and this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * persistRevoked 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = {686, 688, 696}, m = "persistRevoked")
public final class PersistRevokedContinuation extends ContinuationImpl {
    // Mutable slot for a repository saved across suspension, apart from the final repository
    // passed below.
    public LicenseRepo state;
    public String token;
    public Object result;
    public int label;
    public final LicenseRepo repository;

    public PersistRevokedContinuation(LicenseRepo repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return LicenseRepo.Companion.persistRevoked(repository, null, this);
    }
}
