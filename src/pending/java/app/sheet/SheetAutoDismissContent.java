package app.sheet;

import D7.D_2;

import T.P_2;

import W.p0_2;

import app.ui.devicemgmt.StateSetterAction;

/**
 * Draws an icon button that acts on the checked state.
 */
public final class SheetAutoDismissContent implements S7.o_2 {
    public final p0_2<Boolean> checked;

    public SheetAutoDismissContent(p0_2<Boolean> mutableState) {
        this.checked = mutableState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        W.k composer = (W.k) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            composer.K(1895100652);
            // When composer.f() returns W.k.a_2.a, a new StateSetterAction over checked is made
            // and handed to composer.D. Otherwise the returned object is reused. It must be an
            // S7.a_2 or the cast throws.
            Object f = composer.f();
            if (f == W.k.a_2.a) {
                f = new StateSetterAction(this.checked, 2);
                composer.D(f);
            }
            S7.a_2 onClick = (S7.a_2) f;
            composer.C();
            // The button content comes from OverlayComponent.iconButtonContent, not from this
            // class.
            P_2.c(onClick, null, false, null, null, null, null, null, null, OverlayComponent.iconButtonContent, composer, 805306374, 510);
        }
        return D_2.a;
    }
}
