/*
 * Shared singleton composable body that shows one fixed label through TextComposables.Text,
 * passing null or zero for its other parameters.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import app.material.TextComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RunFirstBlockContent implements Function2 {
    public static final RunFirstBlockContent INSTANCE = new RunFirstBlockContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        // If the mask's low two bits equal 2 and the Composer may skip, the group is skipped
        // instead of laying out the text again.
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TextComposables.Text("运行首个 JS 代码块", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
