/*
 * Holds the item list, enabled flag, click callback and modifier of a
 * WorkspaceLogBoxKt.WorkspaceLogBox call, and replays it when invoked with a Composer.
 */
package app.ui.workspace;

import java.util.List;

public final class WorkspaceLogBoxLambda implements kotlin.jvm.functions.Function2 {
    public final  List items;
    public final  boolean enabled;
    public final  kotlin.jvm.functions.Function0 onClick;
    public final  androidx.compose.ui.Modifier modifier;
    public final  int flags;

    public WorkspaceLogBoxLambda(List items, boolean enabled, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, int flags) {
        this.items = items;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).getClass();
        // The incoming changed value is only cast. The stored flags, with bit 0 set and passed
        // through updateChangedFlags, are what WorkspaceLogBox receives.
        WorkspaceLogBoxKt.WorkspaceLogBox(this.items, this.enabled, this.onClick, this.modifier, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
