/*
 * Singleton composable body for the back icon: when not skipped, it passes the vector from
 * O.a_2.a() and the text "返回" ("Back") to w1_2.a along with the composer.
 */
package app.ui.settings;

import T.w1_2;

public final class BackNavIconContent implements kotlin.jvm.functions.Function2 {
    public static final BackNavIconContent INSTANCE =
            new BackNavIconContent();

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        androidx.compose.runtime.Composer selectedComposer = (androidx.compose.runtime.Composer) composer;
        // Flags 2 with a skipping composer skip; flags 3 always draw.
        boolean skippable = (((Number) changedFlags).intValue() & 0b11) == 0b10 && selectedComposer.getSkipping();
        if (skippable) {
            selectedComposer.skipToGroupEnd();
        } else {
            w1_2.a(O.a_2.a(), "返回", null, 0L, selectedComposer, 48, 0b1100);
        }
        return kotlin.Unit.INSTANCE;
    }
}
