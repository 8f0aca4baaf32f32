/*
 * Resumes a suspended PackageInstallRepository.getAppRights call. The resumed value is stored,
 * label gets its top bit, and getAppRights runs again with this continuation. A completed value is
 * boxed through KotlinResults, while the suspension marker passes through.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * getAppRights 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 921, m = "loadEncryptedPackageBytes-gIAlu-s")
public final class LoadEncryptedPackageBytesContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public LoadEncryptedPackageBytesContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // The argument is null, so only this continuation carries saved state into the call.
        final Object value = repository.getAppRights(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
