/*
 * Draws one of two icons chosen by the captured Boolean state, so the icon switches whenever that
 * state changes.
 */
package app.ui.settings;

import Q.P0_2;
import Q.Q0_2;
import T.w1_2;

public final class ThemeIconContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState<Boolean> themeState;

    public ThemeIconContent(androidx.compose.runtime.MutableState<Boolean> mutableState) {
        this.themeState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Low bits equal to 2 with a skipping Composer mean no input changed, so the previous icon
        // is kept.
        if ((((Number) obj2).intValue() & 3) == 2) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
        }
        // Reading the state value during composition subscribes this scope, so a change recomposes
        // it. true picks Q0_2.a(), and false picks P0_2.a().
        w1_2.a(this.themeState.getValue().booleanValue() ? Q0_2.a() : P0_2.a(), null, null, 0L, (androidx.compose.runtime.Composer) obj, 48, 12);
        return kotlin.Unit.INSTANCE;
    }
}
