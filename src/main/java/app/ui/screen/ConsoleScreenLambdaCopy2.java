package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ConsoleLogBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures a full ConsoleScreen argument list so that exact call can be replayed during
 * recomposition.
 */
public final class ConsoleScreenLambdaCopy2 implements Function2 {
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

    public ConsoleScreenLambdaCopy2(Function1 onClose, Function0 onNavigate, Function1 onSearch, Function1 onSelect, Function0 onRefresh, Function0 onRun, Function1 onItemAction, int mode, ConsoleViewModel viewModel, ConsoleLogBuffer logBuffer, int changed, int defaults) {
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
     * The invoke's own changed argument is ignored in favour of the mask recorded when this block
     * was built.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Forcing bit 0 makes the replayed call run its body even if the inputs look unchanged.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Defaulted parameters keep their defaults because the defaults mask is passed unchanged.
        ProjectItemComposables.ConsoleScreen(onClose, onNavigate, onSearch, onSelect, onRefresh, onRun, onItemAction, mode, viewModel, logBuffer, (Composer) composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
