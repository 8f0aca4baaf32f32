/*
 * Stateless shared composable lambda that, unless the composer may skip, calls T.w1_2.a with
 * R.d_2.a(), a fixed escaped string and the flags 48 and 12.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NewChatTitleContent implements Function2 {
    public static final NewChatTitleContent INSTANCE = new NewChatTitleContent();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1Composer = (Composer) p1;
        if ((((Number) p2).intValue() & 3) != 2 || !p1Composer.getSkipping()) {
            T.w1_2.a(R.d_2.a(), "\u65b0\u5bf9\u8bdd", null, 0L, p1Composer, 48, 12);
        } else {
            p1Composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
