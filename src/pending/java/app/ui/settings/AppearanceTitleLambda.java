/*
 * Stateless singleton that, unless skipped, passes a fixed title string to G5_2.b with the
 * invoking composer; ScreenSingletons wraps its INSTANCE in a ComposableLambdaImpl.
 */
package app.ui.settings;

import T.G5_2;

/** Shows the appearance title text. */
public final class AppearanceTitleLambda implements kotlin.jvm.functions.Function2 {

    public static final AppearanceTitleLambda INSTANCE = new AppearanceTitleLambda();

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // G5_2.b is called by position with seventeen values before the composer, so keep the
        // count and the position of each one as they are.
        G5_2.b("外观", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        return kotlin.Unit.INSTANCE;
    }
}
