package app.ui;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * 通用的 Title/Content 包装
 */
public final class TitleContentLambda implements BinaryFunction {
    public final String title;
    public final NullaryFunction content;
    public final int flags;

    /**
     * The arguments arrive as flags, content, title, which differs from the field order.
     */
    public TitleContentLambda(int flags, NullaryFunction content, String title) {
        this.title = title;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is always forced on. Flags 2 becomes 3.
        int changed = A0.w_2.F(flags | 1);
        ModelSettingsHeader.TitleRow(title, content, composer, changed);
        return D7.D_2.a;
    }
}
