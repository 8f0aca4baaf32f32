package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured enabled, id, items, onClick and onSelect, in that order, to
 * DialogsKt.TagPickerDialog.
 */
public final class TagPickerDialogLambdaCopy implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final int id;
    public final List items;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Function1 onSelect;
    public final int changed;

    public TagPickerDialogLambdaCopy(boolean enabled, int id, List items, kotlin.jvm.functions.Function0 onClick, Function1 onSelect, int changed) {
        this.enabled = enabled;
        this.id = id;
        this.items = items;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed is discarded after the cast. The captured mask goes on with its
        // lowest bit set.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogsKt.TagPickerDialog(enabled, id, items, onClick, onSelect, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
