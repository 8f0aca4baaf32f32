/*
 * Completes a resumed step: it rethrows the exception when the result holds a failure, and
 * otherwise returns the received value unchanged.
 */
package coroutine;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends RestrictedContinuationImpl {
    public ResumeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
