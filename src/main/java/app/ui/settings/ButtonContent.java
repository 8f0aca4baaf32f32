/*
 * Renders an IconButton whose content slot is TokenUsageContent.tokenBackButton and whose click
 * runs the stored callback; the call is bypassed when the low two bits of the change flags equal 2
 * and the composer is skipping.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

/** Icon button showing the token-usage back icon. */
public final class ButtonContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;

    public ButtonContent(kotlin.jvm.functions.Function0<kotlin.Unit> onClick) {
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
        IconButtonKt.IconButton(this.onClick, null, false, null, null, TokenUsageContent.tokenBackButton, composer, 0x30000, 30);
        return kotlin.Unit.INSTANCE;
    }
}
