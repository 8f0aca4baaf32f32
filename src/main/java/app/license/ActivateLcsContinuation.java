/*
 * Continuation that lets the suspending activateLcs on LicenseRepo resume after a suspension
 * point. It records the resumed value, flags the resume and calls back into that method.
 */
package app.license;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 604, m = "activateLcs-0E7RQCE")
public final class ActivateLcsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final LicenseRepo instance;

    public ActivateLcsContinuation(LicenseRepo licenseRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = licenseRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // This object is passed so the method can tell it is resuming and restore its saved state.
        Object lcsActivate = this.instance.activateLcs(null, null, this);
        // Anything other than the suspension marker is a finished result, and it is boxed before
        // being returned.
        if (lcsActivate == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return lcsActivate;
        }
        return com.garroro.app.data.plugin.KotlinResults.box(lcsActivate);
    }
}
