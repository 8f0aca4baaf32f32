package app.assistant.ui;

import java.util.List;

import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ListRenderer implements S7.o_2 {
    public final int selectedIndex;
    public final Function1 callback;
    public final Modifier modifier;
    public final List items;
    public final int flags;

    /**
     * Arguments arrive as index, flags, modifier, items, callback but are passed on as index,
     * callback, modifier, items.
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
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 of flags is set first, e.g. 8 becomes 9.
        NavBarKt.renderNavBar(this.selectedIndex, this.callback, this.modifier, this.items, composer, A0.w_2.F(this.flags | 1));
        return D7.D_2.a;
    }
}
