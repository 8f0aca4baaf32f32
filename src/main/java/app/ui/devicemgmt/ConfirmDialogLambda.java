package app.ui.devicemgmt;

/**
 * Passes the captured checked, id and both callbacks, in that order, to DialogsKt.ConfirmDialog.
 */
public final class ConfirmDialogLambda implements kotlin.jvm.functions.Function2 {
    public final boolean checked;
    public final int id;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final int changed;

    public ConfirmDialogLambda(boolean checked, int id, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, int changed) {
        this.checked = checked;
        this.id = id;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // The incoming changed is discarded after the cast. The captured mask goes on with its
        // lowest bit set.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        DialogsKt.ConfirmDialog(checked, id, onClick, onLongClick, composer2, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
