/*
 * Shared singleton composable body that draws the copy icon with a content description, at size 16
 * and tinted with ColorPalette.borderColor.
 */
package app.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.icons.editing.CopyIcons;
import app.material.Image2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CopyButtonContent implements Function2 {
    public static final CopyButtonContent INSTANCE = new CopyButtonContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // If the mask's low two bits equal 2 and the Composer may skip, the group is skipped;
        // otherwise the icon is drawn.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Image2.Icon(CopyIcons.icon(), "复制", SizeKt.size(Modifier.Companion, 16), ColorPalette.borderColor, composer, 3504, 0);
        }
        return Unit.INSTANCE;
    }
}
