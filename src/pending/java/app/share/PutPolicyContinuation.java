package app.share;

/**
 * Resume frame for saveSharePolicy: re-enters it with this frame, null and both flags false.
 */
@K7.e_2(c = "com.garroro.app.data.share.SharePolicyRemote", f = "SharePolicyRemote.kt", l = {37}, m = "putPolicy-BWLJW6A")
public final class PutPolicyContinuation extends K7.c_2 {
    public final LicenseRepository outer;
    public int label;
    public Object result;

    public PutPolicyContinuation(LicenseRepository licenseRepository, K7.c_2 continuation) {
        super(continuation);
        this.outer = licenseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object saveSharePolicy = this.outer.saveSharePolicy(null, false, false, this);
        // A suspension marker is passed through; other values are wrapped in D7.o_2.
        return saveSharePolicy == J7.a_2.COROUTINE_SUSPENDED ? saveSharePolicy : new D7.o_2<>(saveSharePolicy);
    }
}
