package app.share;

/**
 * Resume frame for fetchLicenseSnapshot: stores the resume value and re-enters that method with
 * this frame and null.
 */
@K7.e_2(c = "com.garroro.app.data.share.SharePolicyRemote", f = "SharePolicyRemote.kt", l = {72}, m = "fetchPolicy-gIAlu-s")
public final class FetchPolicyContinuation extends K7.c_2 {
    public final LicenseRepository outer;
    public int label;
    public Object result;

    public FetchPolicyContinuation(LicenseRepository licenseRepository, K7.c_2 continuation) {
        super(continuation);
        this.outer = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object fetchLicenseSnapshot = this.outer.fetchLicenseSnapshot(null, this);
        // A suspension marker is passed through; any other value is wrapped in D7.o_2.
        return fetchLicenseSnapshot == J7.a_2.COROUTINE_SUSPENDED ? fetchLicenseSnapshot : new D7.o_2<>(fetchLicenseSnapshot);
    }
}
