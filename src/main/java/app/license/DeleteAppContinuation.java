/*
 * Resumes a suspended PackageInstallRepository.refreshLicenseStatus call. The resumed value is
 * saved in result and label gets its sign bit set. refreshLicenseStatus then runs again with this
 * continuation, and a value that finished rather than suspended is boxed through KotlinResults.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * refreshLicenseStatus 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 564, m = "deleteApp-gIAlu-s")
public final class DeleteAppContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public DeleteAppContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        // Here label 0 becomes 0x80000000, a negative int, which under the Kotlin continuation
        // convention marks the call as a resume.
        label = newLabel;
        Object value = repository.refreshLicenseStatus(null, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
