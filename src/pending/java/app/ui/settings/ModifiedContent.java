package app.ui.settings;

/** Re-runs the not-configured hint with updated change flags. */
public final class ModifiedContent implements S7.o_2 {
    public final S7.a_2 content;
    public final androidx.compose.ui.d_2 modifier;
    public final String text;
    public final S7.a_2 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    public ModifiedContent(S7.a_2 content, androidx.compose.ui.d_2 modifier, String text, S7.a_2 onClick, int changedFlags, int defaultFlags) {
        this.content = content;
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        W.k composer = (W.k) composerObj;
        ((Integer) changedObj).getClass();
        // changedObj must be a non-null Integer or the cast throws, but its value is unused. Only
        // changedFlags gets bit 0 set (0x10 becomes 0x11). defaultFlags passes through as stored.
        NotConfiguredHintKt.NotConfiguredHint(content, modifier, text, onClick, composer,
            A0.w_2.F(changedFlags | 1), defaultFlags);
        return D7.D_2.a;
    }
}
