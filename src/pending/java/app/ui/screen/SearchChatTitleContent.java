/*
 * Stateless shared composable lambda that, unless the change bits and the composer allow skipping,
 * passes a fixed escaped string to T.G5_2.b. The remaining arguments are zeros, nulls and false,
 * with the flags 6, 0 and 131070.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchChatTitleContent implements Function2 {
    public static final SearchChatTitleContent INSTANCE = new SearchChatTitleContent();

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer p1Composer = (Composer) p1;
        if ((((Number) p2).intValue() & 3) != 2 || !p1Composer.getSkipping()) {
            T.G5_2.b("\u641c\u7d22\u5bf9\u8bdd", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p1Composer, 6, 0, 131070);
        } else {
            p1Composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
