/*
 * Stateless singleton that, when not skipped, calls w1_2.a with O.a_2.a(), a fixed label string
 * and the invoking composer; SettingsSingletons wraps this INSTANCE as its back lambda.
 */
package app.ui.settings;

import T.w1_2;

/** Shows the back icon of the settings screen. */
public final class SettingsBackLambda implements kotlin.jvm.functions.Function2 {

    /**
     * Carries no state, so a single shared instance is enough for every use.
     */
    public static final SettingsBackLambda INSTANCE = new SettingsBackLambda();

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        w1_2.a(O.a_2.a(), "返回", null, 0L, composer, 48, 12);
        return kotlin.Unit.INSTANCE;
    }
}
