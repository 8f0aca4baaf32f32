package app.ui.settings;

import T.v1_2;

import app.ui.StateToggleAction;

public final class ThemeToggleSheet implements S7.o_2 {
    public final W.p0_2<Boolean> themeState;

    public ThemeToggleSheet(W.p0_2<Boolean> mutableState) {
        this.themeState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.k composer = (W.k) obj;
        // t() is called only when the low two bits equal 2, and both conditions must hold to
        // return early.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
            return D7.D_2.a;
        }
        // Every path that reaches K(751435792) also reaches C(), because the only early return
        // comes before it.
        composer.K(751435792);
        Object rememberedValue = composer.f();
        W.k.a_2.a empty = W.k.a_2.a;
        W.p0_2<Boolean> mutableState = this.themeState;
        // The click action is created once and remembered across recompositions.
        if (rememberedValue == empty) {
            rememberedValue = new StateToggleAction(mutableState, 6);
            composer.D(rememberedValue);
        }
        S7.a_2 nullaryFunction = (S7.a_2) rememberedValue;
        composer.C();
        // The icon content gets the same themeState instance that the remembered action holds.
        v1_2.b(nullaryFunction, null, false, null, null, e0.b_2.b(-1210500502, new ThemeIconContent(mutableState), composer), composer, 196614, 30);
        return D7.D_2.a;
    }
}
