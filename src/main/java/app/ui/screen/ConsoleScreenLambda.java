package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ConsoleLogBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block that re-invokes ConsoleScreen with every argument captured at the first call. It
 * is identical in shape to the other console restart blocks.
 */
public final class ConsoleScreenLambda implements Function2 {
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

    public ConsoleScreenLambda(Function1 onClose, Function0 onNavigate, Function1 onSearch, Function1 onSelect, Function0 onRefresh, Function0 onRun, Function1 onItemAction, int mode, ConsoleViewModel viewModel, ConsoleLogBuffer logBuffer, int changed, int defaults) {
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
     * The changed argument Compose passes in is not used. Only the captured mask feeds the flags.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is ORed in so the restarted call recomposes rather than skipping.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The defaults mask is forwarded as-is, so parameters that were defaulted stay defaulted
        // when the call is re-run.
        ProjectItemComposables.ConsoleScreen(onClose, onNavigate, onSearch, onSelect, onRefresh, onRun, onItemAction, mode, viewModel, logBuffer, (Composer) composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
