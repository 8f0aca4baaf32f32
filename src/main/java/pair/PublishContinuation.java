/*
 * Resumes PairCodeRepository.publish after a suspension. invokeSuspend saves the delivered value
 * in result and sets the sign bit of label. It then calls publish again with null for its four
 * arguments and this object as the continuation.
 */
package pair;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.pair.PairCodeRepository", f = "PairCodeRepository.kt", l = {64}, m = "publish-yxL6bBk")
public final class PublishContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PairCodeRepository owner;

    public PublishContinuation(PairCodeRepository pairCodeRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pairCodeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object publish = this.owner.publish(null, null, null, null, this);
        // The suspension marker is returned untouched so the caller stays suspended; a finished
        // value goes through KotlinResults.box first.
        return publish == CoroutineSingletons.COROUTINE_SUSPENDED ? publish : KotlinResults.box(publish);
    }
}
