package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured enabled, id, items, onClick and onSelect, in that order, to
 * DialogsKt.TagPickerDialog.
 */
public final class ComposeListAdapter2 implements S7.o_2 {
    public final boolean enabled;
    public final int id;
    public final List items;
    public final S7.a_2 onClick;
    public final Function1 onSelect;
    public final int changed;

    public ComposeListAdapter2(boolean enabled, int id, List items, S7.a_2 onClick, Function1 onSelect, int changed) {
        this.enabled = enabled;
        this.id = id;
        this.items = items;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        W.k composer2 = (W.k) composer;
        ((Integer) changed).intValue();
        // The incoming changed is discarded after the cast. The captured mask goes on with its
        // lowest bit set.
        int updateChangedFlags = A0.w_2.F(this.changed | 1);
        DialogsKt.TagPickerDialog(enabled, id, items, onClick, onSelect, composer2, updateChangedFlags);
        return D7.D_2.a;
    }
}
