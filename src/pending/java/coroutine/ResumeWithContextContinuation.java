/*
 * Continuation that hands its resume value back unchanged, rethrowing any stored failure, while
 * running under a coroutine context given by the caller.
 */
package coroutine;

import kotlin.ResultKt;

import kotlin.coroutines.CoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class ResumeWithContextContinuation extends ContinuationImpl {
    /**
     * Same pass-through as ResumeContinuation, but it carries an explicit CoroutineContext.
     */
    public ResumeWithContextContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        // The context passed here becomes this continuation's context.
        super(continuation, coroutineContext);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A returned value resumes the wrapped continuation with it.
        return obj;
    }
}
