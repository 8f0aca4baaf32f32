package app.share;

import java.io.OutputStream;

import kotlin.coroutines.Continuation;

/**
 * Suspend body of {@code StreamShareReceiveResponder.rejectIfPending}: writes the
 * reject byte (21) to the peer and returns the outcome as a result.
 */
@K7.e_2(c = "com.garroro.app.data.share.StreamShareReceiveResponder$rejectIfPending$2", f = "StreamShareReceiveResponder.kt", l = {}, m = "invokeSuspend")
public final class RejectPendingBody extends K7.i_2 implements S7.o_2 {
    public final ShareSession responder;
    public Object scope;

    public RejectPendingBody(ShareSession responder, Continuation<? super RejectPendingBody> completion) {
        super(2, (Continuation) completion);
        this.responder = responder;
    }

    @Override
    public final Continuation<D7.D_2> create(Object value, Continuation<?> completion) {
        RejectPendingBody lambda = new RejectPendingBody(responder, (Continuation) completion);
        // The scope is stored on the new instance so invokeSuspend can read it back.
        lambda.scope = value;
        return (Continuation<D7.D_2>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        // Every invoke builds a fresh instance. The responder is shared between calls, but the
        // scope belongs to each call.
        return ((RejectPendingBody) (Object) create((runtime.C_2) scopeArg, (Continuation) continuationArg))
                .invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        J7.a_2 suspendMarker = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(result);

        runtime.C_2 scope = (runtime.C_2) this.scope;
        ShareSession responder = this.responder;

        Object body;
        try {
            byte[] bArr = ShareHandshake.MAGIC;
            OutputStream stream = responder.output;
            // flush() pushes the single byte out at once instead of leaving it in a buffer.
            stream.write(21);
            stream.flush();
            body = D7.D_2.a;
        } catch (Throwable throwable) {
            body = D7.p_2.a(throwable);
        }
        // Both outcomes, success and failure, are wrapped in the same result type.
        return new D7.o_2<>(body);
    }
}
