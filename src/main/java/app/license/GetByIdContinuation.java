/*
 * Resumes a suspended PackageInstallRepository.getInstalledApp call. It saves the resumed value,
 * sets label's sign bit, and calls getInstalledApp again on the final owner with this
 * continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * getInstalledApp 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 91, m = "getById")
public final class GetByIdContinuation extends ContinuationImpl {
    /**
     * Non-final slot for a saved repository reference, separate from the owner used to resume.
     */
    public PackageInstallRepository repository;
    public Object result;
    public int label;
    public final PackageInstallRepository owner;

    public GetByIdContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return owner.getInstalledApp(null, this);
    }
}
