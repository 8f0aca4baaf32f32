/*
 * Stores the arguments of a FloatingToolbar.ToolbarButton call, namely a title, a vector icon, two
 * long colors, a modifier and a click action. invoke draws that button again with the Composer it
 * receives.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class ListItemContent implements Function2 {
    public final String $title;
    public final androidx.compose.ui.graphics.vector.ImageVector $icon;
    public final long $background;
    public final long $color;
    public final androidx.compose.ui.Modifier $modifier;
    public final Function0 $onClick;
    public final int $$changed;

    /**
     * $bg is stored as $background, and every other parameter keeps its name.
     */
    public ListItemContent(String $title, androidx.compose.ui.graphics.vector.ImageVector $icon, long $bg, long $color, androidx.compose.ui.Modifier $modifier, Function0 $onClick, int $$changed) {
        this.$title = $title;
        this.$icon = $icon;
        this.$background = $bg;
        this.$color = $color;
        this.$modifier = $modifier;
        this.$onClick = $onClick;
        this.$$changed = $$changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p2 must be a non-null Integer, because it is unboxed here even though its value is
        // discarded.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).intValue();
        // The low bit is forced on before updateChangedFlags, so 2 becomes 3. The stored $$changed itself
        // never changes.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The arguments go in the same order as the constructor parameters.
        FloatingToolbar.ToolbarButton(this.$title, this.$icon, this.$background, this.$color, this.$modifier, this.$onClick, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
