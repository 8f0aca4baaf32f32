/*
 * Continuation for LicenseRepo.opportunisticStatus that resumes the method. When the method
 * finishes without suspending, its result is boxed before being returned.
 */
package app.license;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 578, m = "opportunisticStatus-gIAlu-s")
public final class OpportunisticStatusContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final LicenseRepo instance;

    public OpportunisticStatusContinuation(LicenseRepo licenseRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = licenseRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        Object status = this.instance.opportunisticStatus(null, this);
        // The suspension marker must be returned as is so the caller knows the coroutine is still
        // waiting; boxing it would hide that.
        if (status == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return status;
        }
        return com.garroro.app.data.plugin.KotlinResults.box(status);
    }
}
