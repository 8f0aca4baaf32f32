package app.ui.settings;

import T.v1_2;

public final class DialogSheetContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> content;

    public DialogSheetContent(S7.a_2<D7.D_2> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Returns early only when the low two bits equal 2 and composer.t() is true.
        if ((((Number) obj2).intValue() & 3) == 2) {
            W.k composer = (W.k) obj;
            if (composer.t()) {
                composer.x();
                return D7.D_2.a;
            }
        }
        // The trailing lambda is SettingsSingletons.settingsBackLambda, and the other arguments
        // match the sibling sheet wrappers.
        v1_2.b(this.content, null, false, null, null, SettingsSingletons.settingsBackLambda, (W.k) obj, 196608, 30);
        return D7.D_2.a;
    }
}
