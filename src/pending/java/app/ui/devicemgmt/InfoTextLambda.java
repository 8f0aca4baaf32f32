/*
 * Composable lambda that shows the label of a captured model option as text. It skips drawing when
 * the low two bits of its flags equal 2 and the composer is skipping.
 */
package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import material.TextComponent;
import androidx.compose.runtime.Composer;
import app.ui.screen.AgentModelOption;

public final class InfoTextLambda implements Function2 {
    public final AgentModelOption option;

    public InfoTextLambda(AgentModelOption option) {
        this.option = option;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The label is read when the lambda runs, not when it is built, so a changed label
            // field appears on the next composition.
            TextComponent.text(option.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070);
        }
        return Unit.INSTANCE;
    }
}
