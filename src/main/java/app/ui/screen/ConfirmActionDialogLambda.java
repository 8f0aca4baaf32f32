/*
 * Holds the arguments of one ConfirmActionDialog call and, when Compose invokes it with a
 * Composer, replays that call with the saved change flags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.domain.model.ProjectItemKind;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for ProjectItemComposables.ConfirmActionDialog. onDismiss and onConfirm are passed in
 * that order as its two callbacks.
 */
public final class ConfirmActionDialogLambda implements Function2 {
    public final int changed;
    public final ProjectItemKind kind;
    public final String name;
    public final Function0 onConfirm;
    public final Function0 onDismiss;

    /**
     * The first Function0 parameter becomes onDismiss and the second becomes onConfirm, matching
     * the order in which invoke passes them on.
     */
    public ConfirmActionDialogLambda(String str, ProjectItemKind projectItemKind, Function0 function0, Function0 function02, int i) {
        this.name = str;
        this.kind = projectItemKind;
        this.onDismiss = function0;
        this.onConfirm = function02;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object $composer, Object obj) {
        Composer $composer2 = (Composer) $composer;
        ((Integer) obj).intValue();
        // The second argument is unboxed but ignored; changed | 1 adds the force bit before
        // updateChangedFlags adjusts the flags for the restart.
        ProjectItemComposables.ConfirmActionDialog(this.name, this.kind, this.onDismiss, this.onConfirm, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
