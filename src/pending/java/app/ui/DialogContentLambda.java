package app.ui;

import kotlin.jvm.functions.Function1;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import screens.ExploreActionsKt;
import screens.ExploreTarget;

/**
 * 通用的 Dialog/Lambda 内容实现
 */
public final class DialogContentLambda implements BinaryFunction {
    /**
     * The first constructor sets 0 (ToggleRow) and the second sets 1 (showActionButton). invoke
     * treats any value other than 0 as 1.
     */
    public final int mode;
    public final Object target;
    public final Object modifier;
    public final Object content;
    public final boolean enabled;
    /**
     * Both a Function1 and a NullaryFunction are stored here. The cast in invoke must match the
     * constructor that set mode, or it throws ClassCastException.
     */
    public final D7.c_2 onClick;
    public final int changedFlags;

    /**
     * In this mode, modifier and content both hold Strings that are passed to ToggleRow.
     */
    public DialogContentLambda(u0.d_2 target, String modifier, String content, boolean enabled, Function1 onClick,
            int changedFlags) {
        mode = 0;
        this.target = target;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public DialogContentLambda(ExploreTarget target, androidx.compose.ui.d_2 modifier, boolean enabled,
            NullaryFunction content, NullaryFunction onClick, int changedFlags) {
        mode = 1;
        this.target = target;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    W.k composer = (W.k) composerArg;
                    ((Integer) changedArg).intValue();
                    // The value given to A0.w_2.F always has bit 0 set. For changedFlags 6 it
                    // receives 7.
                    int changed = A0.w_2.F(changedFlags | 1);
                    SkillsScreenKt.ToggleRow((u0.d_2) target, (String) modifier, (String) this.content, enabled,
                            (Function1) this.onClick, composer, changed);
                    return D7.D_2.a;
                }
            default:
                {
                    W.k composer = (W.k) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = A0.w_2.F(changedFlags | 1);
                    NullaryFunction content = (NullaryFunction) this.content;
                    NullaryFunction onClick = (NullaryFunction) this.onClick;
                    ExploreActionsKt.showActionButton((ExploreTarget) target, (androidx.compose.ui.d_2) modifier,
                            enabled, content, onClick, composer, changed);
                    return D7.D_2.a;
                }
        }
    }
}
