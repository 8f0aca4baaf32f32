package app.ui.workspace;

import java.util.List;

/**
 * Captures the WorkspaceLogBox arguments so the call can be repeated with the same items, flag,
 * callback and modifier.
 */
public final class ListSectionLambda implements S7.o_2 {
    public final  List items;
    public final  boolean enabled;
    public final  S7.a_2 onClick;
    public final  androidx.compose.ui.d_2 modifier;
    public final  int flags;

    public ListSectionLambda(List items, boolean enabled, S7.a_2 onClick, androidx.compose.ui.d_2 modifier, int flags) {
        this.items = items;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The low bit of flags is always set before it is passed on.
        WorkspaceLogBoxKt.WorkspaceLogBox(this.items, this.enabled, this.onClick, this.modifier, (W.k) composerArg, A0.w_2.F(this.flags | 1));
        return D7.D_2.a;
    }
}
