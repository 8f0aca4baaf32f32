package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ConsoleLogBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for one ConsoleScreen call. It captures every argument so Compose can run the same
 * call again when only this scope needs recomposing.
 */
public final class ConsoleScreenLambdaCopy implements Function2 {
    public final Function1 onClose;
    public final Function0 onNavigate;
    public final Function1 onSearch;
    public final Function1 onSelect;
    public final Function0 onRefresh;
    public final Function0 onRun;
    public final Function1 onItemAction;
    public final int mode;
    public final ConsoleViewModel viewModel;
    public final ConsoleLogBuffer logBuffer;
    public final int changed;
    public final int defaults;

    public ConsoleScreenLambdaCopy(Function1 onClose, Function0 onNavigate, Function1 onSearch, Function1 onSelect, Function0 onRefresh, Function0 onRun, Function1 onItemAction, int mode, ConsoleViewModel viewModel, ConsoleLogBuffer logBuffer, int changed, int defaults) {
        this.onClose = onClose;
        this.onNavigate = onNavigate;
        this.onSearch = onSearch;
        this.onSelect = onSelect;
        this.onRefresh = onRefresh;
        this.onRun = onRun;
        this.onItemAction = onItemAction;
        this.mode = mode;
        this.viewModel = viewModel;
        this.logBuffer = logBuffer;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The incoming changed argument is ignored. The flags come from the mask captured at the first
     * call.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Setting bit 0 forces the re-run to execute instead of being skipped.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The defaults mask is passed through unchanged, so parameters that used their defaults at
        // the first call still use them on the re-run.
        ProjectItemComposables.ConsoleScreen(onClose, onNavigate, onSearch, onSelect, onRefresh, onRun, onItemAction, mode, viewModel, logBuffer, (Composer) composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
