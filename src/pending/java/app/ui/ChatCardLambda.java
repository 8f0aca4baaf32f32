package app.ui;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * 通用的聊天卡片参数透传
 */
public final class ChatCardLambda implements BinaryFunction {
    public final String text;
    public final u0.d_2 style;
    public final long color;
    public final boolean enabled;
    public final NullaryFunction onClick;
    public final int changedFlags;
    public final int otherFlags;

    /**
     * changedFlags is ORed with 1 before A0.w_2.F. otherFlags reaches StatusChip unchanged as its
     * last argument.
     */
    public ChatCardLambda(String text, u0.d_2 style, long color, boolean enabled, NullaryFunction onClick,
            int changedFlags, int otherFlags) {
        this.text = text;
        this.style = style;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.otherFlags = otherFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).getClass();
        // With changedFlags 0, A0.w_2.F receives 1. color, a long, passes through untouched.
        int changed = A0.w_2.F(changedFlags | 1);
        String text = this.text;
        u0.d_2 style = this.style;
        NullaryFunction onClick = this.onClick;
        int otherFlags = this.otherFlags;
        ModelSettingsHeader.StatusChip(text, style, color, enabled, onClick, composer, changed, otherFlags);
        return D7.D_2.a;
    }
}
