/*
 * Resumes PairCodeRepository.lookup after a suspension. invokeSuspend stores the delivered value,
 * marks label and calls lookup again with this object as its continuation. A suspension marker is
 * passed straight through, and any finished value is boxed.
 */
package pair;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.pair.PairCodeRepository", f = "PairCodeRepository.kt", l = {101}, m = "lookup-gIAlu-s")
public final class LookupContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PairCodeRepository owner;

    public LookupContinuation(PairCodeRepository pairCodeRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pairCodeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set here; the lower bits of label are kept as they were.
        this.label |= Integer.MIN_VALUE;
        Object lookup = this.owner.lookup(null, this);
        return lookup == CoroutineSingletons.COROUTINE_SUSPENDED ? lookup : KotlinResults.box(lookup);
    }
}
