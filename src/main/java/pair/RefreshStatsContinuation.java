/*
 * Resumes PairCodeRepository.refreshStats after it suspends. invokeSuspend keeps the delivered
 * value in result and ORs the sign bit into label. It then re-enters refreshStats with this object
 * as its continuation.
 */
package pair;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.pair.PairCodeRepository", f = "PairCodeRepository.kt", l = {129}, m = "refreshStats-gIAlu-s")
public final class RefreshStatsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PairCodeRepository owner;

    public RefreshStatsContinuation(PairCodeRepository pairCodeRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pairCodeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object refreshStats = this.owner.refreshStats(null, this);
        // If refreshStats suspends again, its marker is returned as is; a completed value is boxed
        // by KotlinResults.box first.
        return refreshStats == CoroutineSingletons.COROUTINE_SUSPENDED ? refreshStats : KotlinResults.box(refreshStats);
    }
}
