/*
 * Continuation for the suspending offloadEnvelope, reached through LicenseRepo's companion with
 * the repository as first argument. The bits field keeps a string across the suspension.
 */
package app.license;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 741, m = "offloadOpenSessionKey")
public final class OffloadOpenSessionKeyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String bits;
    public Object result;
    public int label;
    public final LicenseRepo instance;

    public OffloadOpenSessionKeyContinuation(LicenseRepo licenseRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = licenseRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // The repository is passed explicitly, and the other two arguments are null because
        // resumed state is read from this object.
        return LicenseRepo.Companion.offloadEnvelope(this.instance, null, null, this);
    }
}
