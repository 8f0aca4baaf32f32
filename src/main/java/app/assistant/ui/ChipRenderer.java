package app.assistant.ui;

import app.update.UpdateState;

/**
 * Makes the same call as DualRenderer variant 0. The four contents are positional, so their
 * constructor order is the order UpdateContent receives them.
 */
public final class ChipRenderer implements kotlin.jvm.functions.Function2 {
    public final UpdateState slot;
    public final kotlin.jvm.functions.Function0 content1;
    public final kotlin.jvm.functions.Function0 content2;
    public final kotlin.jvm.functions.Function0 content3;
    public final kotlin.jvm.functions.Function0 content4;
    public final int flags;

    public ChipRenderer(UpdateState updateState, kotlin.jvm.functions.Function0 content1, kotlin.jvm.functions.Function0 content2, kotlin.jvm.functions.Function0 content3, kotlin.jvm.functions.Function0 content4, int flags) {
        slot = updateState;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.content4 = content4;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        UpdateDialogKt.UpdateContent(slot, content1, content2, content3, content4, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
