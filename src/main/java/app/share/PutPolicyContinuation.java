/*
 * Resume frame for putPolicy on LicenseRepository. Resuming re-enters saveSharePolicy with null,
 * two false flags and this frame, then boxes any result other than a suspension marker.
 */
package app.share;

import com.garroro.app.data.plugin.KotlinResults;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.SharePolicyRemote", f = "SharePolicyRemote.kt", l = {37}, m = "putPolicy-BWLJW6A")
public final class PutPolicyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LicenseRepository outer;
    public int label;
    public Object result;

    public PutPolicyContinuation(LicenseRepository licenseRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object saveSharePolicy = this.outer.saveSharePolicy(null, false, false, this);
        // Without this check, boxing the suspension marker would make a still-pending call look
        // complete to the caller.
        return saveSharePolicy == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? saveSharePolicy : KotlinResults.box(saveSharePolicy);
    }
}
