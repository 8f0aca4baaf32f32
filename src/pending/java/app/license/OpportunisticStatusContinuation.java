package app.license;

/**
 * Holds only the result and label across the single suspension point of opportunisticStatus.
 */
@K7.e_2(c = "com.garroro.app.data.repository.LicenseRepositoryImpl", f = "LicenseRepositoryImpl.kt", l = 578, m = "opportunisticStatus-gIAlu-s")
public final class OpportunisticStatusContinuation extends K7.c_2 {
    public Object result;
    public int label;
    public final LicenseRepositoryImpl instance;

    public OpportunisticStatusContinuation(LicenseRepositoryImpl licenseRepositoryImpl, K7.c_2 continuation) {
        super(continuation);
        this.instance = licenseRepositoryImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // As with activateLcs, the suspension marker passes through unchanged. Otherwise the
        // status is wrapped in D7.o_2 once it is finished.
        Object status = this.instance.opportunisticStatus(null, this);
        if (status == J7.a_2.COROUTINE_SUSPENDED) {
            return status;
        }
        return new D7.o_2<>(status);
    }
}
