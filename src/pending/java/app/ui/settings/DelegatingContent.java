package app.ui.settings;

import app.usage.UsageLedger;

/** Re-runs the themed content with updated change flags. */
public final class DelegatingContent implements S7.o_2 {
    public final UsageLedger theme;
    public final S7.a_2 content;
    public final int flags;

    public DelegatingContent(UsageLedger theme, S7.a_2 content, int flags) {
        this.theme = theme;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        W.k composer = (W.k) composerObj;
        ((Integer) changedObj).intValue();
        // The incoming value is only unboxed, so it must be a non-null Integer. Bit 0 of flags is
        // then set, e.g. 4 becomes 5.
        int updatedFlags = A0.w_2.F(flags | 1);
        IndexComparator.ThemedContent(theme, content, composer, updatedFlags);
        return D7.D_2.a;
    }
}
