/*
 * A stateless singleton composable body that passes Q.A_2.a(), a fixed string, a modifier from
 * g_2.m with 15, and LogColors.colorTone7 to w1_2.a.
 */
package app.ui.workspace;

import T.w1_2;

public final class DeleteActionLambda implements kotlin.jvm.functions.Function2 {
    public static final DeleteActionLambda instance = new DeleteActionLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Reading colorTone7 loads LogColors, so the first draw runs that class's whole static
            // initializer.
            w1_2.a(Q.A_2.a(), "\u5220\u9664", androidx.compose.foundation.layout.g_2.m(androidx.compose.ui.Modifier.Companion, 15), LogColors.colorTone7, composer, 3504, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
