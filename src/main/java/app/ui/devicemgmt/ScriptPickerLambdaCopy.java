package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured values to ScriptPickerUi.ScriptPicker. flags is an ordinary argument placed
 * before modifier and goes on unchanged.
 */
public final class ScriptPickerLambdaCopy implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final List items;
    public final String title;
    public final kotlin.jvm.functions.Function0 onClick;
    public final Function1 onSelect;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int flags;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    public ScriptPickerLambdaCopy(boolean enabled, List items, String title, kotlin.jvm.functions.Function0 onClick, Function1 onSelect, kotlin.jvm.functions.Function0 onDismiss, int flags, androidx.compose.ui.Modifier modifier, int changed) {
        this.enabled = enabled;
        this.items = items;
        this.title = title;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        // Only the captured changed mask gets its lowest bit set. A null incoming changed throws
        // NullPointerException.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ScriptPickerUi.INSTANCE.ScriptPicker(enabled, items, title, onClick, onSelect, onDismiss, flags, modifier, composer2, updateChangedFlags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
