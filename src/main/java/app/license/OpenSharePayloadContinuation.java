/*
 * Resumes a suspended PackageInstallRepository.getAppLicenseStatus call. invokeSuspend saves the
 * incoming value, marks label, and re-enters getAppLicenseStatus with a null argument and this
 * continuation. It boxes the outcome through KotlinResults unless it is the suspension marker.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * getAppLicenseStatus 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.InstalledAppRepositoryImpl", f = "InstalledAppRepositoryImpl.kt", l = 899, m = "openSharePayload-gIAlu-s")
public final class OpenSharePayloadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PackageInstallRepository repository;

    public OpenSharePayloadContinuation(PackageInstallRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        final Object value = repository.getAppLicenseStatus(null, this);
        // Identity check against COROUTINE_SUSPENDED: the marker must reach the caller as is,
        // because a boxed one would no longer read as a suspension.
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
