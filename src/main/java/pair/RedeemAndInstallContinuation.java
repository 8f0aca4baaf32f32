/*
 * Resumes PairCodeRepository.redeemAndInstall, with the owner fixed at construction. Each
 * invokeSuspend stores the incoming result and sets the top bit of label without clearing the
 * rest. It then calls redeemAndInstall again with this object as its continuation.
 */
package pair;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.pair.PairCodeRepository", f = "PairCodeRepository.kt", l = {115}, m = "redeemAndInstall-gIAlu-s")
public final class RedeemAndInstallContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PairCodeRepository owner;

    public RedeemAndInstallContinuation(PairCodeRepository pairCodeRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pairCodeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object redeemAndInstall = this.owner.redeemAndInstall(null, this);
        // The check is by identity against the suspension marker; anything else is wrapped by
        // KotlinResults.box before it is returned.
        return redeemAndInstall == CoroutineSingletons.COROUTINE_SUSPENDED ? redeemAndInstall : KotlinResults.box(redeemAndInstall);
    }
}
