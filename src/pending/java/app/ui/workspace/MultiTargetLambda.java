/*
 * Replays one of two list composables with a captured item list, a Function1 callback and a
 * modifier. Kind 0 calls DeviceListKt.DeviceList, and any other kind calls
 * ProjectItemComposables.TutorialCardList. Both receive the stored flags with bit 0 set and passed
 * through updateChangedFlags.
 */
package app.ui.workspace;

import java.util.List;

import kotlin.jvm.functions.Function1;

import app.ui.screen.ProjectItemComposables;

public final class MultiTargetLambda implements kotlin.jvm.functions.Function2 {
    public final  int kind;
    public final  List items;
    public final  Function1 onSelect;
    public final  androidx.compose.ui.Modifier modifier;
    public final  int flags;

    /**
     * The constructor takes flags first and items fourth, unlike the field order, so positional
     * callers must match this signature.
     */
    public MultiTargetLambda(int flags, int kind, androidx.compose.ui.Modifier modifier, List items, Function1 onSelect) {
        this.kind = kind;
        this.items = items;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (kind) {
            case 0:
                DeviceListKt.DeviceList(this.items, this.onSelect, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                ProjectItemComposables.TutorialCardList(this.items, this.onSelect, this.modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
