/*
 * Draws an IconButton that runs the stored callback on click and shows
 * AiSettingsContent.backButton as its content; when the composer reports nothing to redo, the
 * group is skipped and no button call is made.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

/** Icon button showing the AI-settings back icon. */
public final class ActionButtonContent implements kotlin.jvm.functions.Function2 {
    /**
     * Passed to IconButton as is on every run that is not skipped, so a click runs whatever
     * callback was given at construction.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;

    public ActionButtonContent(kotlin.jvm.functions.Function0<kotlin.Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        IconButtonKt.IconButton(onClick, null, false, null, null, AiSettingsContent.backButton, composer, 0x30000, 0x1E);
        return kotlin.Unit.INSTANCE;
    }
}
