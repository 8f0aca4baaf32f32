package app.ui.devicemgmt;

/**
 * Passes the captured checked, id and both callbacks, in that order, to DialogsKt.ConfirmDialog.
 */
public final class ComposeCallAdapter2 implements S7.o_2 {
    public final boolean checked;
    public final int id;
    public final S7.a_2 onClick;
    public final S7.a_2 onLongClick;
    public final int changed;

    public ComposeCallAdapter2(boolean checked, int id, S7.a_2 onClick, S7.a_2 onLongClick, int changed) {
        this.checked = checked;
        this.id = id;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        W.k composer2 = (W.k) composer;
        ((Integer) changed).intValue();
        // The incoming changed is discarded after the cast. The captured mask goes on with its
        // lowest bit set.
        int updateChangedFlags = A0.w_2.F(this.changed | 1);
        DialogsKt.ConfirmDialog(checked, id, onClick, onLongClick, composer2, updateChangedFlags);
        return D7.D_2.a;
    }
}
