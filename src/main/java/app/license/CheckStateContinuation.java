package app.license;

/**
 * Saves the repository and one string across the single suspension point of checkState.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 305, m = "checkState")
public final class CheckStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LicenseRepo repository;
    public String savedString;
    public Object result;
    public int label;
    public final LicenseRepo instance;

    public CheckStateContinuation(LicenseRepo licenseRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = licenseRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume checkStatus restores its state from the saved fields. The null argument is not
        // read for that.
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        return this.instance.checkStatus(null, this);
    }
}
