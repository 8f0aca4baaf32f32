/*
 * Two-argument suspend lambda that sends a captured accept or reject decision to the peer over the
 * session's output stream. create copies the decision and session into a fresh instance tied to
 * the completion. invoke builds that copy and runs its body at once with Unit. The body never
 * suspends.
 */
package app.share;

import java.io.OutputStream;

import kotlin.coroutines.Continuation;

/**
 * Suspend body of {@code StreamShareReceiveResponder.respond}: writes 6 to the
 * peer when accepted, 21 otherwise.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.StreamShareReceiveResponder$respond$2", f = "StreamShareReceiveResponder.kt", l = {}, m = "invokeSuspend")
public final class RespondBody extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean accepted;
    public final ShareSession responder;

    public RespondBody(boolean accepted, ShareSession responder, Continuation<? super RespondBody> completion) {
        // Arity 2: invoke takes the scope and the continuation.
        super(2, (Continuation) completion);
        this.accepted = accepted;
        this.responder = responder;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation) new RespondBody(accepted, responder, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Runs synchronously; the return is Unit unless the write throws.
        return ((RespondBody) (Object) create((kotlinx.coroutines.CoroutineScope) value, (Continuation) completion))
                .invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspendMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            // A failed resumption value is thrown here, so nothing is written for it.
            kotlin.ResultKt.throwOnFailure(result);

            boolean accepted = this.accepted;
            ShareSession responder = this.responder;

            // Exactly one byte goes out per call. Each branch flushes straight away, so the peer's
            // read gets its answer without waiting for more output.
            if (accepted) {
                byte[] bArr = ShareHandshake.MAGIC;
                OutputStream stream = responder.output;
                stream.write(6);
                stream.flush();
            } else {
                byte[] bArr2 = ShareHandshake.MAGIC;
                OutputStream stream2 = responder.output;
                stream2.write(21);
                stream2.flush();
            }
            return kotlin.Unit.INSTANCE;
        } catch (Throwable t) {
            // Unlike the reject-if-pending body, an IOException from write or flush reaches the
            // caller unchanged instead of being stored as a Result.
            throw rethrow(t);
        }
    }

    // The cast to T lets a checked Throwable escape without a throws clause. The return type only
    // allows throw rethrow(t) at the call site.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
