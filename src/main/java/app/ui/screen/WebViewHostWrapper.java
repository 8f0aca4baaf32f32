/*
 * Compose calls invoke with the current Composer and an Integer; only the Composer is used, and
 * the saved flags drive the replay.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-runs EditorScreen with the captured filePath, callback and view model.
 */
public final class WebViewHostWrapper implements Function2 {
    public final int changed;
    public final Function0 onExit;
    public final EditorViewModel viewModel;
    public final String filePath;

    /**
     * Parameters map in order to filePath, onExit, viewModel and the caller's change flags.
     */
    public WebViewHostWrapper(String str, Function0 function0, EditorViewModel editorViewModel, int i) {
        this.filePath = str;
        this.onExit = function0;
        this.viewModel = editorViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object $composer, Object obj2) {
        Composer $composer2 = (Composer) $composer;
        ((Integer) obj2).getClass();
        // changed | 1 sets the force bit, so the replayed EditorScreen is not skipped for having
        // unchanged arguments.
        WebEditorComposables.EditorScreen(this.filePath, this.onExit, this.viewModel, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
