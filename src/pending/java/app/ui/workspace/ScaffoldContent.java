package app.ui.workspace;

import components.ConfirmDialogHidden;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import app.ui.screen.PluginScreenComposables;
import app.ui.SettingsDefaultAction;

/**
 * $state is a NullaryFunction for variant 0 and a W.p0_2 for any other variant. The wrong kind
 * fails the cast in invoke.
 */
public final class ScaffoldContent implements BinaryFunction {
    public final int variant;
    public final Object $state;

    public ScaffoldContent(Object $state, int variant) {
        this.variant = variant;
        this.$state = $state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                W.k composer = (W.k) p1;
                // Drawing is skipped only when the low two bits of p2 equal 2 and composer.t() is
                // true. For example, 6 & 3 = 2 can skip, while 3 always draws.
                if ((((Number) p2).intValue() & 3) == 2 && composer.t()) {
                    composer.x();
                } else {
                    e0.a_2 content = HistoryButtons.cancelButtonColoredLambda;
                    ConfirmDialogHidden.drawButton((NullaryFunction) this.$state, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
                }
                return D7.D_2.a;
            }
            default: {
                W.k composer = (W.k) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.t()) {
                    composer.x();
                } else {
                    // Keep this lookup between composer.K and composer.C. A new
                    // SettingsDefaultAction is built only when composer.f() returns W.k.a_2.a, and
                    // is then given to composer.D.
                    composer.K(-1508583453);
                    Object cached = composer.f();
                    if (cached == W.k.a_2.a) {
                        cached = new SettingsDefaultAction((W.p0_2) this.$state, 4);
                        composer.D(cached);
                    }
                    NullaryFunction nullaryFunction2 = (NullaryFunction) cached;
                    composer.C();
                    ConfirmDialogHidden.drawButton(nullaryFunction2, null, false, null, null, null, null, null, null, PluginScreenComposables.cancelButton, composer, 805306374, 510);
                }
                return D7.D_2.a;
            }
        }
    }
}
