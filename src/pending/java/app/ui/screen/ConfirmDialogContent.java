/*
 * Holds the arguments of one UnpairDialog call and, when Compose restarts that scope, replays it
 * with the current Composer and the saved flags plus the force bit.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContent implements Function2 {
    public final int changed;
    public final Function0 onCancel;
    public final Function0 onConfirm;
    public final String text;

    /**
     * The first Function0 is stored as onConfirm and the second as onCancel; invoke passes them on
     * in that order.
     */
    public ConfirmDialogContent(String str, Function0 function0, Function0 function02, int i) {
        this.text = str;
        this.onConfirm = function0;
        this.onCancel = function02;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object $composer, Object logicalField) {
        Composer $composer2 = (Composer) $composer;
        ((Integer) logicalField).intValue();
        ProjectItemComposables.UnpairDialog(this.text, this.onConfirm, this.onCancel, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
