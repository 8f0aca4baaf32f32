/*
 * Resumes the static PairCodeRepository.mapHttp for one repository. invokeSuspend records the
 * delivered value and sets the sign bit of label. It then re-enters mapHttp with the owner and
 * this object as the continuation.
 */
package pair;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.pair.PairCodeRepository", f = "PairCodeRepository.kt", l = {147}, m = "mapHttp")
public final class MapHttpContinuation<T> extends ContinuationImpl {
    public int label;
    public PairCodeRepository repo;
    public Object result;
    public final PairCodeRepository owner;

    public MapHttpContinuation(PairCodeRepository pairCodeRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pairCodeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever mapHttp returns, including a suspension marker, is handed back as is, without
        // boxing.
        return PairCodeRepository.mapHttp(this.owner, null, this);
    }
}
