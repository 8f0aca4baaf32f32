/*
 * Draws an icon button whose content is WorkStyleSingletons.workStyleBackLambda and whose click
 * runs the captured action.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

public final class ModalSheetContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> content;

    public ModalSheetContent(kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The skip needs both conditions: low bits equal to 2 and a skipping Composer. Otherwise
        // the button is emitted again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // As in the sibling sheet classes, the field named content serves as the click handler,
        // not as the button's content.
        IconButtonKt.IconButton(this.content, null, false, null, null, WorkStyleSingletons.workStyleBackLambda, composer, 196608, 30);
        return kotlin.Unit.INSTANCE;
    }
}
