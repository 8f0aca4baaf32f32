package app.ui.settings;

import T.w1_2;

/** Shows the back icon of the appearance screen. */
public final class AppearanceBackLambda implements S7.o_2 {

    /**
     * Stateless; ScreenSingletons.backLambda wraps this one shared instance.
     */
    public static final AppearanceBackLambda INSTANCE = new AppearanceBackLambda();

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        W.k composer = (W.k) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.t()) {
            composer.x();
            return D7.D_2.a;
        }
        // Same icon and label as the other back lambdas; change them together.
        w1_2.a(O.a_2.a(), "返回", null, 0L, composer, 48, 12);
        return D7.D_2.a;
    }
}
