/*
 * Captures a FilePickerSheet call, with its enabled flag, title, item list, dismiss callback and
 * Function1 selection callback, and repeats it when invoked with a Composer.
 */
package app.ui.workspace;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListDialogAltLambda implements kotlin.jvm.functions.Function2 {
    public final  boolean enabled;
    public final  String title;
    public final  List items;
    public final  kotlin.jvm.functions.Function0 onDismiss;
    public final  Function1 onSelect;
    public final  int flags;

    public ListDialogAltLambda(boolean enabled, String title, List items, kotlin.jvm.functions.Function0 onDismiss, Function1 onSelect, int flags) {
        this.enabled = enabled;
        this.title = title;
        this.items = items;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // The list is passed by reference, so changes made to it after construction show up on the
        // next replay. The flags get their lowest bit set and go through updateChangedFlags.
        SheetDialogsKt.FilePickerSheet(this.enabled, this.title, this.items, this.onDismiss, this.onSelect, (androidx.compose.runtime.Composer) composerArg, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
