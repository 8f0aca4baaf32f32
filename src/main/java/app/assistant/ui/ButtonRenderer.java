/*
 * Captures a nav item, its selected state, a click callback, a modifier and flags, and on each
 * invoke calls NavBarKt.renderNavItem with them and the Composer it is given.
 */
package app.assistant.ui;

import androidx.compose.ui.Modifier;

public final class ButtonRenderer implements kotlin.jvm.functions.Function2 {
    public final BottomNavItem item;
    public final boolean selected;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Modifier modifier;
    public final int flags;

    public ButtonRenderer(BottomNavItem item, boolean selected, kotlin.jvm.functions.Function0 onClick, Modifier modifier, int flags) {
        this.item = item;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is forced on before updateChangedFlags, e.g. flags 6 becomes 7. The incoming
        // changed Integer only passes a cast and never reaches renderNavItem.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        NavBarKt.renderNavItem(this.item, this.selected, this.onClick, this.modifier, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
