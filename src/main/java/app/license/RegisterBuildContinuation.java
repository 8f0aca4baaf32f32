/*
 * Resumes a suspended LicenseRepo.registerLicense call. The incoming value is saved and label is
 * flagged with its sign bit. registerLicense is then called again with placeholder arguments and
 * this continuation, and a finished value is boxed through KotlinResults.
 */
package app.license;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * registerLicense 的挂起续体，结果包装为 [Result]。
 */
@DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 521, m = "registerBuild-LiYkppA")
public final class RegisterBuildContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LicenseRepo repository;

    public RegisterBuildContinuation(LicenseRepo repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        final int newLabel = label | 0x80000000;
        label = newLabel;
        // Zero and false fill the int and boolean parameters, which cannot be null; the other
        // seven arguments are null.
        final Object value = repository.registerLicense(
                null, null, null, null,
                null, 0, null, null,
                false, this);
        if (value == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return value;
        }
        return KotlinResults.box(value);
    }
}
