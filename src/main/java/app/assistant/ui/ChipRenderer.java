/*
 * Holds an UpdateState and four callbacks for starting a download, committing an install, opening
 * unknown-sources settings and retrying. On each invoke it passes them unchanged to
 * UpdateDialogKt.UpdateContent with the Composer.
 */
package app.assistant.ui;

import app.update.UpdateState;

public final class ChipRenderer implements kotlin.jvm.functions.Function2 {
    public final UpdateState state;
    public final kotlin.jvm.functions.Function0 onStartDownload;
    public final kotlin.jvm.functions.Function0 onCommitInstall;
    public final kotlin.jvm.functions.Function0 onOpenUnknownSources;
    public final kotlin.jvm.functions.Function0 onRetry;
    public final int flags;

    /**
     * The four callbacks are stored in parameter order and forwarded in that same order, so
     * swapping two Function0 arguments at a call site swaps which UpdateContent parameter receives
     * each action.
     */
    public ChipRenderer(UpdateState updateState, kotlin.jvm.functions.Function0 onStartDownload, kotlin.jvm.functions.Function0 onCommitInstall, kotlin.jvm.functions.Function0 onOpenUnknownSources, kotlin.jvm.functions.Function0 onRetry, int flags) {
        state = updateState;
        this.onStartDownload = onStartDownload;
        this.onCommitInstall = onCommitInstall;
        this.onOpenUnknownSources = onOpenUnknownSources;
        this.onRetry = onRetry;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // flags | 1 sets bit 0, e.g. 8 becomes 9.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        UpdateDialogKt.UpdateContent(state, onStartDownload, onCommitInstall, onOpenUnknownSources, onRetry, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
