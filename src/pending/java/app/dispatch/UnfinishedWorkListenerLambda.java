/*
 * Suspend lambda taking a boolean and a continuation that hands the context, the
 * RescheduleReceiver class and that boolean to a helper. create builds a fresh instance bound to
 * the same context and stores the boolean in enabled. invoke builds such an instance and runs
 * invokeSuspend on it at once. The body has no suspension point, so it always completes in that
 * single call.
 */
package app.dispatch;

import android.content.Context;

import androidx.work.impl.background.systemalarm.RescheduleReceiver;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "androidx.work.impl.UnfinishedWorkListenerKt$maybeLaunchUnfinishedWorkListener$2", f = "UnfinishedWorkListener.kt", l = {}, m = "invokeSuspend")
public final class UnfinishedWorkListenerLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    // Set only by create from the lambda's boolean argument; it stays false on an instance built
    // directly by the constructor.
    public boolean enabled;
    public final Context context;
    public UnfinishedWorkListenerLambda(Context context, Continuation<? super UnfinishedWorkListenerLambda> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        UnfinishedWorkListenerLambda pair = new UnfinishedWorkListenerLambda(context, (Continuation) continuation);
        // Unboxing throws ClassCastException for a non-Boolean and NullPointerException for null.
        pair.enabled = ((Boolean) obj).booleanValue();
        return (Continuation<kotlin.Unit>) (Continuation) pair;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        // A new instance is built on every call, so the enabled field of this instance is never
        // changed by invoke.
        UnfinishedWorkListenerLambda pair = (UnfinishedWorkListenerLambda) (Object) create(obj, (Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // invoke ignores what invokeSuspend returns and always hands back Unit.INSTANCE.
        pair.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if obj holds a failure; invoke passes Unit, so that call path goes on.
        kotlin.ResultKt.throwOnFailure(obj);
        boolean z = this.enabled;
        // Enable or disable the reschedule receiver depending on whether unfinished work exists
        J2.n_2.a(context, RescheduleReceiver.class, z);
        return kotlin.Unit.INSTANCE;
    }
}
