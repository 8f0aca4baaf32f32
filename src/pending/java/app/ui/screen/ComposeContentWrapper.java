package app.ui.screen;

public final class ComposeContentWrapper implements S7.o_2 {
    public final S7.a_2 onClick;
    public final int changed;

    public ComposeContentWrapper(int changed, S7.a_2 onClick) {
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        // Bit 0 is always set on changed before A0.w_2.F receives it. The stored field itself is
        // not altered.
        int flags = A0.w_2.F(changed | 1);
        ComposeDefaults.ActionRow(onClick, composer, flags);
        return D7.D_2.a;
    }
}
