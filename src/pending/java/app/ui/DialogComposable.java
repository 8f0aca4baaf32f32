/*
 * Replays one of two composables that each take two arguments. Unlike the other wrappers, its
 * constructor takes flags first and kind last. Kind 0 calls McpSettingsScreens.JsonImportSection
 * with two Function1 callbacks. Any other kind calls ProjectItemComposables.ProjectLabel with a
 * String and a Modifier.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screen.ProjectItemComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DialogComposable implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int flags;

    public DialogComposable(int flags, Object p0, Object p1, int kind) {
        this.kind = kind;
        this.first = p0;
        this.second = p1;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int i = this.kind;
        Composer composer = (Composer) p0;
        Integer num = (Integer) p1;
        switch (i) {
            case 0:
                num.intValue();
                // Both branches send the stored flags with bit 1 set through updateChangedFlags,
                // so the replay is forced. The incoming mask is only unboxed or null-checked.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                McpSettingsScreens.JsonImportSection((Function1) this.first, (Function1) this.second, composer, changed);
                return Unit.INSTANCE;
            default:
                num.getClass();
                int changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ProjectItemComposables.ProjectLabel((String) this.first, (Modifier) this.second, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
