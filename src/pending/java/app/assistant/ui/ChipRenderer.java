package app.assistant.ui;

import app.update.UpdateState;

/**
 * Makes the same call as DualRenderer variant 0. The four contents are positional, so their
 * constructor order is the order UpdateContent receives them.
 */
public final class ChipRenderer implements S7.o_2 {
    public final UpdateState slot;
    public final S7.a_2 content1;
    public final S7.a_2 content2;
    public final S7.a_2 content3;
    public final S7.a_2 content4;
    public final int flags;

    public ChipRenderer(UpdateState updateState, S7.a_2 content1, S7.a_2 content2, S7.a_2 content3, S7.a_2 content4, int flags) {
        slot = updateState;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.content4 = content4;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = A0.w_2.F(flags | 1);
        UpdateDialogKt.UpdateContent(slot, content1, content2, content3, content4, composer, updateChangedFlags);
        return D7.D_2.a;
    }
}
