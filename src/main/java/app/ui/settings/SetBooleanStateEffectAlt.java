/*
 * Coroutine step shaped like SetBooleanStateEffect: once started, it stores value into state and
 * returns Unit at once, without suspending. create copies the captured value and state onto a new
 * continuation, and invoke then runs invokeSuspend on that copy. Each run therefore works on its
 * own instance while all runs share the one MutableState.
 */
package app.ui.settings;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.settings.SettingsNavHostKt$SettingsNavHost$2$1", f = "SettingsNavHost.kt", l = {}, m = "invokeSuspend")
public final class SetBooleanStateEffectAlt extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final boolean value;
    public final androidx.compose.runtime.MutableState<Boolean> state;

    public SetBooleanStateEffectAlt(boolean value, androidx.compose.runtime.MutableState<Boolean> state, Continuation<? super SetBooleanStateEffectAlt> continuation) {
        super(2, (Continuation) continuation);
        this.value = value;
        this.state = state;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new SetBooleanStateEffectAlt(this.value, this.state, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetBooleanStateEffectAlt) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object deferredValue) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result carries a failure, throwOnFailure rethrows it and the state is
        // left unchanged.
        kotlin.ResultKt.throwOnFailure(deferredValue);
        this.state.setValue(this.value);
        return kotlin.Unit.INSTANCE;
    }
}
