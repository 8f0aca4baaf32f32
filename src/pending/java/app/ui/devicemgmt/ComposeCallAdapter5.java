package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured values to ScriptPickerUi.ScriptPicker. flags is an ordinary argument placed
 * before modifier and goes on unchanged.
 */
public final class ComposeCallAdapter5 implements S7.o_2 {
    public final boolean enabled;
    public final List items;
    public final String title;
    public final S7.a_2 onClick;
    public final Function1 onSelect;
    public final S7.a_2 onDismiss;
    public final int flags;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;

    public ComposeCallAdapter5(boolean enabled, List items, String title, S7.a_2 onClick, Function1 onSelect, S7.a_2 onDismiss, int flags, androidx.compose.ui.d_2 modifier, int changed) {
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
        W.k composer2 = (W.k) composer;
        ((Integer) changed).getClass();
        // Only the captured changed mask gets its lowest bit set. A null incoming changed throws
        // NullPointerException.
        int updateChangedFlags = A0.w_2.F(this.changed | 1);
        int flags = this.flags;
        androidx.compose.ui.d_2 modifier = this.modifier;
        ScriptPickerUi.ScriptPicker(enabled, items, title, onClick, onSelect, onDismiss, flags, modifier, composer2, updateChangedFlags);
        return D7.D_2.a;
    }
}
