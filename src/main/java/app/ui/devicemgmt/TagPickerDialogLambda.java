/*
 * Restart lambda for the tag picker dialog: invoke treats its first argument as the Composer and
 * redraws the dialog from the values captured at construction.
 */
package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured visible, count, tags, onDismiss and onSelect, in that order, to
 * DialogsKt.TagPickerDialog.
 */
public final class TagPickerDialogLambda implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final int count;
    public final List tags;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final Function1 onSelect;
    public final int changed;

    public TagPickerDialogLambda(boolean visible, int count, List tags, kotlin.jvm.functions.Function0 onDismiss, Function1 onSelect, int changed) {
        this.visible = visible;
        this.count = count;
        this.tags = tags;
        this.onDismiss = onDismiss;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // Example: changed captured as 2 is OR-ed to 3 before updateChangedFlags; the Integer
        // argument to invoke is only cast.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogsKt.TagPickerDialog(visible, count, tags, onDismiss, onSelect, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
