package app.ui.settings;

import kotlin.coroutines.Continuation;

/**
 * This is the same one-shot write as SetBooleanStateEffect, under its own annotation entry. value
 * goes into state with no suspension.
 */
@K7.e_2(c = "com.garroro.app.ui.settings.SettingsNavHostKt$SettingsNavHost$2$1", f = "SettingsNavHost.kt", l = {}, m = "invokeSuspend")
public final class SetBooleanStateEffectAlt extends K7.i_2 implements S7.o_2 {
    public final boolean value;
    public final W.p0_2<Boolean> state;

    public SetBooleanStateEffectAlt(boolean value, W.p0_2<Boolean> state, Continuation<? super SetBooleanStateEffectAlt> continuation) {
        super(2, (Continuation) continuation);
        this.value = value;
        this.state = state;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new SetBooleanStateEffectAlt(this.value, this.state, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a runtime.C_2 makes the cast throw, and state is left
        // unchanged.
        return ((SetBooleanStateEffectAlt) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object deferredValue) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(deferredValue);
        // setValue runs even when state already holds value.
        this.state.setValue(this.value);
        return D7.D_2.a;
    }
}
