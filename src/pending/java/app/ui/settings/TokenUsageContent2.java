package app.ui.settings;

/** Entry that opens the token-usage view. */
public final class TokenUsageContent2 implements S7.o_2 {
    public final S7.a_2<D7.D_2> onClick;

    public TokenUsageContent2(S7.a_2<D7.D_2> onClick) {
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        W.k composer = (W.k) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.t()) {
            composer.x();
            return D7.D_2.a;
        }
        // Throws ClassCastException if the value read for T.x0_2.a_5 is not a T.w0_2. Both label
        // strings are literals in this call.
        LabeledButtonKt.LabeledButton(Q.j_2.a(), ((T.w0_2) composer.z(T.x0_2.a_5)).f, "Token 用量", "查看近时段消耗", null, false, this.onClick, composer, 200064, 16);
        return D7.D_2.a;
    }
}
