/*
 * Stores the arguments of a ScriptDialogs.showNewFileDialog call and makes that call again from
 * invoke with the supplied Composer. This is the same call as ButtonContent's variant 0, but here
 * the Function1 is typed at construction rather than cast.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NewFileDialogLambda implements Function2 {
    public final boolean $checked;
    public final String $text;
    public final Function0 $onDismiss;
    public final Function1 $onCheckedChange;
    public final int $$changed;

    public NewFileDialogLambda(boolean $checked, String $text, Function0 $onDismiss, Function1 $onCheckedChange, int $$changed) {
        this.$checked = $checked;
        this.$text = $text;
        this.$onDismiss = $onDismiss;
        this.$onCheckedChange = $onCheckedChange;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        // p2 is unboxed and ignored. Only bit 0 of $$changed is forced, so 6 becomes 7.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ScriptDialogs.showNewFileDialog(this.$checked, this.$text, this.$onDismiss, this.$onCheckedChange, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
