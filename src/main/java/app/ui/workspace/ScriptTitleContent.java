/*
 * Stores the arguments of a ScriptDialogs.showAlertDialog call, including a ComposableLambda body
 * and a long color, so that invoke can repeat the dialog with the Composer it is given. Every
 * value is passed through unchanged, and only the flags are recomputed on each call.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ScriptTitleContent implements Function2 {
    public final String $name;
    public final String $description;
    /**
     * Declared as ComposableLambda but passed on as Function3. The cast in invoke succeeds only if
     * the object also implements Function3.
     */
    public final androidx.compose.runtime.internal.ComposableLambda $content;
    /**
     * Passed through untouched, and this class never reads the bits of the long.
     */
    public final long $color;
    public final String $hint;
    public final boolean $enabled;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final int $$changed;

    public ScriptTitleContent(String $name, String $description, androidx.compose.runtime.internal.ComposableLambda $content, long $color, String $hint, boolean $enabled, Function0 $onClick, Function0 $onLongClick, int $$changed) {
        this.$name = $name;
        this.$description = $description;
        this.$content = $content;
        this.$color = $color;
        this.$hint = $hint;
        this.$enabled = $enabled;
        this.$onClick = $onClick;
        this.$onLongClick = $onLongClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // The low bit is always forced on before updateChangedFlags. For example, 6 becomes 7 and 7 stays 7.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // Arguments follow constructor order: name, description, content, color, hint, enabled,
        // then the two actions.
        ScriptDialogs.showAlertDialog(this.$name, this.$description, (kotlin.jvm.functions.Function3) this.$content, this.$color, this.$hint, this.$enabled, this.$onClick, this.$onLongClick, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
