/*
 * Resume frame for the fetchPolicy call on LicenseRepository. On resume it records the result,
 * flags itself as resuming and re-enters fetchLicenseSnapshot with a null argument.
 */
package app.share;

import com.garroro.app.data.plugin.KotlinResults;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.SharePolicyRemote", f = "SharePolicyRemote.kt", l = {72}, m = "fetchPolicy-gIAlu-s")
public final class FetchPolicyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LicenseRepository outer;
    public int label;
    public Object result;

    public FetchPolicyContinuation(LicenseRepository licenseRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object fetchLicenseSnapshot = this.outer.fetchLicenseSnapshot(null, this);
        // Boxing is skipped for COROUTINE_SUSPENDED so the caller can still tell that the call has
        // not finished; any other value is wrapped by KotlinResults.box.
        return fetchLicenseSnapshot == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? fetchLicenseSnapshot : KotlinResults.box(fetchLicenseSnapshot);
    }
}
