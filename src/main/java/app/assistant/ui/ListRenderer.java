/*
 * Captures a selected index, a Function1 callback, a modifier, an item list and flags, and on
 * invoke calls NavBarKt.renderNavBar with them and the Composer.
 */
package app.assistant.ui;

import java.util.List;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ListRenderer implements kotlin.jvm.functions.Function2 {
    public final int selectedIndex;
    public final Function1 callback;
    public final Modifier modifier;
    public final List items;
    public final int flags;

    /**
     * Constructor order is index, flags, modifier, items, callback, unlike the field order.
     * renderNavBar receives callback second and a trailing 0.
     */
    public ListRenderer(int selectedIndex, int flags, Modifier modifier, List items, Function1 callback) {
        this.selectedIndex = selectedIndex;
        this.callback = callback;
        this.modifier = modifier;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        NavBarKt.renderNavBar(this.selectedIndex, this.callback, this.modifier, this.items, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), 0);
        return kotlin.Unit.INSTANCE;
    }
}
