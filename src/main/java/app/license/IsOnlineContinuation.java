/*
 * Continuation for the suspending checkDeviceOnline on LicenseEntitlementChecker. The repository
 * field keeps the receiver across suspension, and invokeSuspend calls the method again to continue
 * it.
 */
package app.license;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.repository.DeviceLedgerRepositoryImpl", f = "DeviceLedgerRepositoryImpl.kt", l = {46, 47}, m = "isOnline")
public final class IsOnlineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public LicenseEntitlementChecker repository;
    public Object result;
    public int label;
    public final LicenseEntitlementChecker instance;

    public IsOnlineContinuation(LicenseEntitlementChecker deviceLedgerRepositoryImpl, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.instance = deviceLedgerRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Passing this object lets the method see that it is resuming and restore its saved state.
        return this.instance.checkDeviceOnline(null, this);
    }
}
