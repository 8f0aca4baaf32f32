/*
 * Stateless composable lambda, shared through INSTANCE, that draws a close icon with a fixed
 * description and tint. PreviewLambdas wraps this same instance.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import icons.CloseIcon;
import material.IconComponent;
import androidx.compose.runtime.Composer;
import app.ui.workspace.LogColors;

public final class CloseButtonLambda implements Function2 {
    public static final CloseButtonLambda INSTANCE = new CloseButtonLambda();

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Drawing is skipped only when both conditions hold; a skipping composer alone does not
        // stop the icon being drawn.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            IconComponent.icon(CloseIcon.get(), "关闭", null, LogColors.colorTone7, composer, 3120, 4);
        }
        return Unit.INSTANCE;
    }
}
