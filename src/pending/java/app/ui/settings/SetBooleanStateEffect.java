package app.ui.settings;

import kotlin.coroutines.Continuation;

/**
 * Writes value into state once. There is no suspension point, so a single invokeSuspend call does
 * all the work.
 */
@K7.e_2(c = "com.garroro.app.ui.settings.SettingsNavHostKt$SettingsNavHost$1$1", f = "SettingsNavHost.kt", l = {}, m = "invokeSuspend")
public final class SetBooleanStateEffect extends K7.i_2 implements S7.o_2 {
    public final boolean value;
    public final W.p0_2<Boolean> state;

    public SetBooleanStateEffect(boolean value, W.p0_2<Boolean> state, Continuation<? super SetBooleanStateEffect> continuation) {
        super(2, (Continuation) continuation);
        this.value = value;
        this.state = state;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        // Each create returns a new instance with the same value and state, so every run writes
        // the same boolean.
        return (Continuation<D7.D_2>) (Continuation) new SetBooleanStateEffect(this.value, this.state, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a runtime.C_2, or the cast throws before state changes.
        return ((SetBooleanStateEffect) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(result);
        this.state.setValue(this.value);
        return D7.D_2.a;
    }
}
