/*
 * Singleton composable body for the About title: unless Compose allows a skip, it passes the label
 * "关于" ("About") and the composer to G5_2.b, with all other arguments fixed as shown.
 */
package app.ui.settings;

import T.G5_2;

public final class AboutTopBarContent implements kotlin.jvm.functions.Function2 {
    public static final AboutTopBarContent INSTANCE =
            new AboutTopBarContent();

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        androidx.compose.runtime.Composer selectedComposer = (androidx.compose.runtime.Composer) composer;
        if ((((Number) changedFlags).intValue() & 0b11) == 0b10 && selectedComposer.getSkipping()) {
            selectedComposer.skipToGroupEnd();
        } else {
            G5_2.b("关于", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, selectedComposer, 0b110, 0, 131070);
        }
        return kotlin.Unit.INSTANCE;
    }
}
