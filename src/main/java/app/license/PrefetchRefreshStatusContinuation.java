/*
 * Resumes a suspended PackageInstallRepository.prefetchImportStatus call, keeping a session object
 * and app id in fields between its suspension points. It re-enters prefetchImportStatus with a
 * null argument and this continuation.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * prefetchImportStatus 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = {434, 455}, m = "prefetchRefreshStatus")
public final class PrefetchRefreshStatusContinuation extends ContinuationImpl {
    public Object session;
    public String appId;
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public PrefetchRefreshStatusContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        // label 1 becomes 0x80000001: the low bits keep the state and the sign bit flags a resume.
        label = newLabel;
        return repository.prefetchImportStatus(null, this);
    }
}
