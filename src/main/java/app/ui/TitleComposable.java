/*
 * Replays McpSettingsScreens.Caption with the stored text, using the stored flags with bit 1 set
 * as its changed mask and ignoring the incoming one.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleComposable implements Function2 {
    public final String text;
    public final int flags;

    public TitleComposable(String text, int flags) {
        this.text = text;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        McpSettingsScreens.Caption(this.text, composer, changed);
        return Unit.INSTANCE;
    }
}
