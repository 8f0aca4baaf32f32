/*
 * Top bar navigation content. Unless Compose lets it skip, it draws an IconButton whose click
 * calls the captured onBack and whose content is the shared ScreenSingletons.backIcon lambda.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

public final class SettingsTopBarContent implements kotlin.jvm.functions.Function2 {
    /**
     * Callback run on each tap of the button; it is fixed for the life of this object.
     */
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onBack;

    public SettingsTopBarContent(kotlin.jvm.functions.Function0<kotlin.Unit> onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        androidx.compose.runtime.Composer selectedComposer = (androidx.compose.runtime.Composer) composer;
        int flags = ((Number) changedFlags).intValue();
        // Low two bits of 0b10 with a skipping composer mean no input changed, so the previous
        // output is kept.
        boolean skippable = (flags & 0b11) == 0b10 && selectedComposer.getSkipping();
        if (skippable) {
            selectedComposer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.internal.ComposableLambda backIcon = ScreenSingletons.backIcon;
            IconButtonKt.IconButton(onBack, null, false, null, null, backIcon, selectedComposer, 0b110000000000000000, 0x1e);
        }
        return kotlin.Unit.INSTANCE;
    }
}
