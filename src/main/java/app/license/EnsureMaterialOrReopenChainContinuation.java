/*
 * Resumes a suspended PackageInstallRepository.reopenIncompleteChain call. The resumed value goes
 * into result and label is flagged with its top bit. reopenIncompleteChain is then called again
 * with this continuation, and its return is passed straight through.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * reopenIncompleteChain 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 848, m = "ensureMaterialOrReopenChain")
public final class EnsureMaterialOrReopenChainContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public EnsureMaterialOrReopenChainContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit keeps the low bits intact, so label 2 becomes 0x80000002.
        final int newLabel = label | 0x80000000;
        label = newLabel;
        return repository.reopenIncompleteChain(null, null, null, this);
    }
}
