/*
 * Stores arguments for one of two composables so that invoke can repeat the call. The constructor
 * taking a Function1 sets variant 0 and calls ScriptDialogs.showRenameDialog. The constructor
 * taking two Strings sets variant 1 and calls SetupScreenKt.PermissionRow. The $argument slot is
 * shared, holding a Function1 in the first case and a String in the second, and each branch casts
 * it back to that type.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.settings.SetupScreenKt;

public final class TextFieldContent implements Function2 {
    /**
     * Any value other than 0 runs the PermissionRow branch.
     */
    public final int variant;
    public final String $title;
    public final Object $argument;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final int $$changed;

    /**
     * Arguments land in fields by type, not by parameter name. The String goes to $title, the
     * Function0 to $onClick and the Function1 to $argument.
     */
    public TextFieldContent(boolean $enabled, String $icon, Function0 $onValueChange, Function1 $onClick, int $$changed) {
        this.variant = 0;
        this.$enabled = $enabled;
        this.$title = $icon;
        this.$onClick = $onValueChange;
        this.$argument = $onClick;
        this.$$changed = $$changed;
    }

    /**
     * Here too the parameter names do not match their use: $icon becomes $title, and $modifier, a
     * String, becomes $argument.
     */
    public TextFieldContent(String $icon, String $modifier, boolean $enabled, Function0 $onClick, int $$changed) {
        this.variant = 1;
        this.$title = $icon;
        this.$argument = $modifier;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                // p2 is only unboxed. The flags come from $$changed with bit 0 forced, so 10
                // becomes 11.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                ScriptDialogs.showRenameDialog(this.$enabled, this.$title, this.$onClick, (Function1) this.$argument, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                ((Integer) p2).intValue();
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // $argument was stored as a String by the second constructor. If it held a
                // Function1, this cast would throw ClassCastException.
                SetupScreenKt.PermissionRow(this.$title, (String) this.$argument, this.$enabled, this.$onClick, composer, flags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
