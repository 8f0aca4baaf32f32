/*
 * When invoked, draws a fixed copy icon with a fixed description string, tint and modifier, and
 * skips drawing when Compose allows. One shared instance is provided.
 */
package app.ui.workspace;

import components.Image2;
import kotlin.jvm.functions.Function2;
import icons.CopyIcon;

public final class CopyErrorLabelContent implements Function2 {
    public static final CopyErrorLabelContent instance = new CopyErrorLabelContent();

    public CopyErrorLabelContent() {
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        // For example, p2 = 2 skips while getSkipping is true, but p2 = 3 and p2 = 0 always draw.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The icon, tint and modifier are rebuilt on every drawing pass rather than cached.
            androidx.compose.ui.graphics.vector.ImageVector icon = CopyIcon.icon();
            long tint = A0.M_2.d(4288455599L);
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.g_2.m(androidx.compose.ui.Modifier.Companion, 11);
            Image2.drawImage(icon, "复制错误代码", modifier, tint, composer, 3504, 0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
