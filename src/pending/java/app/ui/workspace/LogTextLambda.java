/*
 * Shows one stored P0.b_2 text through G5_2.c, using values from runtime.G_2.l for font size and
 * line height, a fixed U0.d_2.s family, and a g_2.e modifier with 1.0.
 */
package app.ui.workspace;

import T.G5_2;

public final class LogTextLambda implements kotlin.jvm.functions.Function2 {
    public final  P0.b_2 text;

    public LogTextLambda(P0.b_2 text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long fontSize = runtime.G_2.l(10);
            long lineHeight = runtime.G_2.l(14);
            U0.n_2 fontFamily = U0.d_2.s;
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.g_2.e(androidx.compose.ui.Modifier.Companion, 1.0F);
            // Most arguments are null, zero or false defaults. The three trailing ints, 3120, 6
            // and 261044, go with that particular set of arguments, so they must change whenever
            // an argument position changes.
            G5_2.c(this.text, modifier, 0L, fontSize, null, null, fontFamily, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, null, composer, 3120, 6, 261044);
        }
        return kotlin.Unit.INSTANCE;
    }
}
