/*
 * Replays AiChatFilesSheetKt.ExportToProjectDialog with the selected count, the project-listing
 * function, the export and dismiss callbacks, and the caller's flags, all stored at construction.
 * Each invoke hands these to the dialog unchanged, together with the Composer it receives.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeCallWrapper implements Function2 {
    public final int selectedCount;
    public final Function1 listProjects;
    public final Function3 onExport;
    public final Function0 onDismiss;
    public final int flags;

    public ComposeCallWrapper(int selectedCount, Function1 listProjects, Function3 onExport, Function0 onDismiss, int flags) {
        this.selectedCount = selectedCount;
        this.listProjects = listProjects;
        this.onExport = onExport;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).intValue();
        // The incoming mask is unboxed but ignored. The mask sent on is the stored flags with bit
        // 1 set, which forces the dialog to recompose instead of skipping.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        AiChatFilesSheetKt.ExportToProjectDialog(this.selectedCount, this.listProjects, this.onExport, this.onDismiss, composer, changed);
        return Unit.INSTANCE;
    }
}
