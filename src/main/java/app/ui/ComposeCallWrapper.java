package app.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Re-invokes ExportToProjectDialog with the captured arguments when its group restarts.
 */
public final class ComposeCallWrapper implements Function2 {
    public final int kind;
    public final Function1 onValueChange;
    public final Function3 content;
    public final Function0 onDismiss;
    public final int flags;

    public ComposeCallWrapper(int kind, Function1 onValueChange, Function3 content, Function0 onDismiss, int flags) {
        this.kind = kind;
        this.onValueChange = onValueChange;
        this.content = content;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The incoming int is only unboxed. The stored flags, with the lowest bit set, are passed
        // instead.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AiChatFilesSheetKt.ExportToProjectDialog(this.kind, this.onValueChange, this.content, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
