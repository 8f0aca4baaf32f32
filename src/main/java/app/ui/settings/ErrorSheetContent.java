/*
 * Draws an icon button that runs the captured action when clicked. The button's content is the
 * shared PermissionContent.permissionBackButton.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

public final class ErrorSheetContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> content;

    public ErrorSheetContent(kotlin.jvm.functions.Function0<kotlin.Unit> nullaryFunction) {
        this.content = nullaryFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Low bits equal to 2, together with a skipping Composer, mean the inputs are unchanged.
        // In that case the group is skipped and the button is not emitted again.
        if ((((Number) obj2).intValue() & 3) == 2) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
        }
        // The field named content is passed as onClick, not as the button's content. The content
        // slot always holds the same static lambda.
        IconButtonKt.IconButton(this.content, null, false, null, null, PermissionContent.permissionBackButton, (androidx.compose.runtime.Composer) obj, 196608, 30);
        return kotlin.Unit.INSTANCE;
    }
}
