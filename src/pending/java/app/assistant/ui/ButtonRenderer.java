package app.assistant.ui;

import androidx.compose.ui.Modifier;

public final class ButtonRenderer implements S7.o_2 {
    public final BottomNavItem state;
    public final boolean enabled;
    public final S7.a_2 content;
    public final Modifier modifier;
    public final int flags;

    public ButtonRenderer(BottomNavItem state, boolean enabled, S7.a_2 content, Modifier modifier, int flags) {
        this.state = state;
        this.enabled = enabled;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).getClass();
        // The cast above throws if changedArg is null or not an Integer. Bit 0 of flags is set
        // here, e.g. 10 becomes 11.
        int updatedFlags = A0.w_2.F(this.flags | 1);
        NavBarKt.renderNavItem(this.state, this.enabled, this.content, this.modifier, composer, updatedFlags);
        return D7.D_2.a;
    }
}
