/*
 * Stores every argument of one ProjectHeaderKt.ProjectHeader call so that invoke can render the
 * same header again with the Composer it is given, returning Unit.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class CardContent implements Function2 {
    public final String $title;
    public final String $subtitle;
    public final boolean $enabled;
    public final String $hint;
    public final Function0 $onClick;
    public final Function0 $onLongClick;
    public final androidx.compose.ui.Modifier $modifier;
    public final int $$changed;

    /**
     * All eight values are stored exactly as passed, and no argument is checked for null here.
     */
    public CardContent(String $title, String $subtitle, boolean $enabled, String $hint, Function0 $onClick, Function0 $onLongClick, androidx.compose.ui.Modifier $modifier, int $$changed) {
        this.$title = $title;
        this.$subtitle = $subtitle;
        this.$enabled = $enabled;
        this.$hint = $hint;
        this.$onClick = $onClick;
        this.$onLongClick = $onLongClick;
        this.$modifier = $modifier;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // p2 is cast and discarded, and a null p2 throws at getClass above. Only the stored
        // $$changed matters, with bit 0 forced on, so 0 becomes 1.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        Function0 nullaryFunction = this.$onLongClick;
        androidx.compose.ui.Modifier modifier = this.$modifier;
        // Arguments go in constructor order. The two locals simply hold the $onLongClick and
        // $modifier fields.
        ProjectHeaderKt.ProjectHeader(this.$title, this.$subtitle, this.$enabled, this.$hint, this.$onClick, nullaryFunction, modifier, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
