/*
 * A stateless singleton composable body that passes Q.t_2.a() and a fixed string to w1_2.a.
 */
package app.ui.workspace;

import T.w1_2;

public final class CloseActionLambda implements kotlin.jvm.functions.Function2 {
    public static final CloseActionLambda instance = new CloseActionLambda();

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // The body is skipped only when the low two bits of the changed value equal 2 and the
        // composer allows skipping. For example, 6 passes the bit test and 3 does not.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            w1_2.a(Q.t_2.a(), "\u5173\u95ed", null, 0L, composer, 48, 12);
        }
        return kotlin.Unit.INSTANCE;
    }
}
