package app.ui.settings;

import T.v1_2;

public final class BottomSheetContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> content;

    public BottomSheetContent(S7.a_2<D7.D_2> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        if ((((Number) obj2).intValue() & 3) == 2) {
            W.k composer = (W.k) obj;
            if (composer.t()) {
                composer.x();
                return D7.D_2.a;
            }
        }
        // The trailing lambda is SettingsComposables.backNavIcon, and the other arguments match
        // the sibling sheet wrappers.
        v1_2.b(this.content, null, false, null, null, SettingsComposables.backNavIcon, (W.k) obj, 196608, 30);
        return D7.D_2.a;
    }
}
