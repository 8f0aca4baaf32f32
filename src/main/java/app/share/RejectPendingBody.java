/*
 * Two-argument suspend lambda for a share session. create makes a fresh copy bound to a scope and
 * completion, invoke builds that copy and runs it at once, and invokeSuspend writes without ever
 * suspending. A failed write or flush is captured as a Result failure rather than thrown.
 */
package app.share;

import java.io.OutputStream;

import kotlin.coroutines.Continuation;

/**
 * Suspend body of {@code StreamShareReceiveResponder.rejectIfPending}: writes the
 * reject byte (21) to the peer and returns the outcome as a result.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.StreamShareReceiveResponder$rejectIfPending$2", f = "StreamShareReceiveResponder.kt", l = {}, m = "invokeSuspend")
public final class RejectPendingBody extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ShareSession responder;
    public Object scope;

    public RejectPendingBody(ShareSession responder, Continuation<? super RejectPendingBody> completion) {
        // Arity 2 matches invoke's two arguments, the scope and the continuation.
        super(2, (Continuation) completion);
        this.responder = responder;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        RejectPendingBody lambda = new RejectPendingBody(responder, (Continuation) completion);
        // A new instance on each call keeps each run's scope and completion apart.
        lambda.scope = value;
        return (Continuation<kotlin.Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // The body runs synchronously with Unit as the resume value; because it never suspends,
        // the return is its final boxed value.
        return ((RejectPendingBody) (Object) create((kotlinx.coroutines.CoroutineScope) scopeArg, (Continuation) continuationArg))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is thrown here, before anything is written.
        kotlin.ResultKt.throwOnFailure(result);

        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.scope;
        ShareSession responder = this.responder;

        Object body;
        try {
            byte[] bArr = ShareHandshake.MAGIC;
            OutputStream stream = responder.output;
            // write(int) sends only the low eight bits; flush pushes the byte out at once instead
            // of leaving it in a buffer.
            stream.write(21);
            stream.flush();
            body = kotlin.Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any Throwable from write or flush becomes a Result failure, so the value handed to
            // KotlinResults.box is either Unit or that failure.
            body = kotlin.ResultKt.createFailure(throwable);
        }
        return com.garroro.app.data.plugin.KotlinResults.box(body);
    }
}
