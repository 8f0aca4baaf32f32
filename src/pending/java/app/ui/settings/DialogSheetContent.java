/*
 * Draws an icon button whose click runs the captured action and whose content is the shared
 * SettingsSingletons.settingsBackLambda.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

public final class DialogSheetContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> content;

    public DialogSheetContent(kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The whole body is skipped only when the low two bits equal 2 and the Composer is
        // skipping. Otherwise the button is emitted again.
        if ((((Number) obj2).intValue() & 3) == 2) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
        }
        // The field named content is the onClick handler. The visual content is the fixed
        // singleton lambda, so instances differ only in their click action.
        IconButtonKt.IconButton(this.content, null, false, null, null, SettingsSingletons.settingsBackLambda, (androidx.compose.runtime.Composer) obj, 196608, 30);
        return kotlin.Unit.INSTANCE;
    }
}
