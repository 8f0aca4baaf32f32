/*
 * Stores the arguments of a dialog or sheet composable so that invoke can repeat the call with a
 * caller-supplied Composer. Variant 0 calls ScriptDialogs.showNewFileDialog, and any other variant
 * calls SheetDialogsKt.ScheduleTaskSheet. Both receive the same enabled flag, text, click action
 * and $icon, followed by the composer and flags recomputed from $$changed.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ButtonContent implements Function2 {
    /**
     * Chosen by the caller at construction. Only 0 is singled out, and every other value goes to
     * ScheduleTaskSheet.
     */
    public final int variant;
    public final boolean $enabled;
    public final String $text;
    public final Function0 $onClick;
    public final kotlin.Function $icon;
    public final int $$changed;

    /**
     * $label is stored as $text. Nothing is checked, so a mismatched $icon only fails later, in
     * invoke.
     */
    public ButtonContent(boolean $enabled, String $label, Function0 $onClick, kotlin.Function $icon, int $$changed, int variant) {
        this.variant = variant;
        this.$enabled = $enabled;
        this.$text = $label;
        this.$onClick = $onClick;
        this.$icon = $icon;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                // The Int argument is only unboxed. The flags are rebuilt from the stored
                // $$changed with bit 0 set, so 8 becomes 9.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // $icon is cast according to variant: to Function1 here and to Function2
                // below. An object of the other kind throws ClassCastException.
                ScriptDialogs.showNewFileDialog(this.$enabled, this.$text, this.$onClick, (Function1) this.$icon, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                SheetDialogsKt.ScheduleTaskSheet(this.$enabled, this.$text, this.$onClick, (Function2) this.$icon, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
