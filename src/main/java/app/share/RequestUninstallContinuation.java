/*
 * Resume frame for requestUninstall on LicenseRepository. Resuming stores the result, marks the
 * frame as resuming and re-enters clearSharePolicy with a null argument and itself.
 */
package app.share;

import com.garroro.app.data.plugin.KotlinResults;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.SharePolicyRemote", f = "SharePolicyRemote.kt", l = {54}, m = "requestUninstall-gIAlu-s")
public final class RequestUninstallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final LicenseRepository outer;
    public int label;
    public Object result;

    public RequestUninstallContinuation(LicenseRepository licenseRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outer = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object clearSharePolicy = this.outer.clearSharePolicy(null, this);
        // A suspension marker passes through untouched so the caller knows to wait; any other
        // value is wrapped by KotlinResults.box.
        return clearSharePolicy == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? clearSharePolicy : KotlinResults.box(clearSharePolicy);
    }
}
