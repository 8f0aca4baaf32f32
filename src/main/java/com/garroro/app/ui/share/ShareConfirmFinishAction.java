/*
 * Suspend lambda that closes a ShareIncomingConfirmActivity once the observed ShareReceiveState is
 * idle. create builds a fresh copy bound to the same activity and state for a new continuation.
 * invoke makes one such copy and runs it straight away with Unit. invokeSuspend makes a single
 * check and has no suspension point, so it completes in one pass.
 */
package com.garroro.app.ui.share;

import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.transfer.ShareReceiveState;
import androidx.compose.runtime.State;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.share.ShareIncomingConfirmActivity$onCreate$1$1$1$1$1", f = "ShareIncomingConfirmActivity.kt", l = {}, m = "invokeSuspend")
public final class ShareConfirmFinishAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareIncomingConfirmActivity $activity;
    public final State<ShareReceiveState> $state$delegate;

    public ShareConfirmFinishAction(ShareIncomingConfirmActivity shareIncomingConfirmActivity, State<ShareReceiveState> mutableState, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.$activity = shareIncomingConfirmActivity;
        this.$state$delegate = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ShareConfirmFinishAction(this.$activity, this.$state$delegate, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareConfirmFinishAction) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the delivered value is a failed Result, before any state is read.
        ResultKt.throwOnFailure(obj);
        State<ShareReceiveState> state = this.$state$delegate;
        // Close the activity once nothing is pending, running or left to show.
        if (state.getValue().getPendingReceive() == null && !state.getValue().isReceiving() && state.getValue().getLastStatusMessage() == null && state.getValue().getLastError() == null) {
            // Example: pendingReceive null, isReceiving false and both messages null means finish;
            // a non-null lastError alone keeps the activity open.
            this.$activity.finish();
        }
        return Unit.INSTANCE;
    }
}
