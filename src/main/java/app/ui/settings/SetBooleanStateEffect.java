/*
 * Coroutine body that, once launched, writes a fixed boolean into a Compose MutableState and
 * finishes without suspending. The coroutine runtime calls create to get a fresh copy bound to a
 * new continuation, and then invokeSuspend performs the single write. The invoke method does both
 * steps for callers that treat the object as a two-argument function.
 */
package app.ui.settings;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.settings.SettingsNavHostKt$SettingsNavHost$1$1", f = "SettingsNavHost.kt", l = {}, m = "invokeSuspend")
public final class SetBooleanStateEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean value;
    public final androidx.compose.runtime.MutableState<Boolean> state;

    public SetBooleanStateEffect(boolean value, androidx.compose.runtime.MutableState<Boolean> state, Continuation<? super SetBooleanStateEffect> continuation) {
        // Arity 2 matches the Function2 shape of a receiver plus a continuation.
        super(2, (Continuation) continuation);
        this.value = value;
        this.state = state;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new SetBooleanStateEffect(this.value, this.state, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope, or this cast throws ClassCastException.
        return ((SetBooleanStateEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        this.state.setValue(this.value);
        return kotlin.Unit.INSTANCE;
    }
}
