package app.ui.screen;

/**
 * Restart lambda that re-runs UpgradeBanner with the captured content and flags.
 */
public final class ThemedContentLambda implements S7.o_2 {
    public final S7.a_2 content;
    public final int changedFlags;

    public ThemedContentLambda(int i, S7.a_2 nullaryFunction) {
        this.content = nullaryFunction;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.k composer = (W.k) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before conversion.
        int iNormalizeFlags = A0.w_2.F(this.changedFlags | 1);
        AccountScreenKt.UpgradeBanner(this.content, composer, iNormalizeFlags);
        return D7.D_2.a;
    }
}
