/*
 * Resumes a suspended PackageInstallRepository.healHalfWrittenChain call. The app id is kept in a
 * field across the suspension, and healHalfWrittenChain is re-entered with this continuation once
 * a value arrives.
 */
package app.license;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * healHalfWrittenChain 的挂起续体。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 820, m = "healHalfWrittenChainIfNeeded")
public final class HealHalfWrittenChainContinuation extends ContinuationImpl {
    public String appId;
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public HealHalfWrittenChainContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        // OR-ing in the sign bit leaves the state number in the low bits, so 1 becomes 0x80000001.
        label = newLabel;
        return repository.healHalfWrittenChain(null, null, this);
    }
}
