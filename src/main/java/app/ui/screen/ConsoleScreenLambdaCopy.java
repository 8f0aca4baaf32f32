/*
 * Replays ProjectItemComposables.ConsoleScreen with a fixed argument set: seven callbacks, the
 * initial tab, the console view model and log buffer, plus the changed and defaults flags taken
 * from the original call. invoke casts its first argument to Composer. The stored changed flags
 * get their lowest bit set and pass through updateChangedFlags, and defaults is handed on as is.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ConsoleLogBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConsoleScreenLambdaCopy implements Function2 {
    public final Function1 onOpenProject;
    public final Function0 onNavigateToAssistant;
    public final Function1 onCreateScript;
    public final Function1 onCreateProject;
    public final Function0 onSettings;
    public final Function0 onShowLogs;
    public final Function1 onBannerVisible;
    public final int initialTab;
    public final ConsoleViewModel viewModel;
    public final ConsoleLogBuffer logBuffer;
    /**
     * Flags from the original call; they never reach ConsoleScreen raw, only after the low bit is
     * set and updateChangedFlags runs.
     */
    public final int changed;
    /**
     * Passed unchanged as the final argument of ConsoleScreen.
     */
    public final int defaults;

    public ConsoleScreenLambdaCopy(Function1 onOpenProject, Function0 onNavigateToAssistant, Function1 onCreateScript, Function1 onCreateProject, Function0 onSettings, Function0 onShowLogs, Function1 onBannerVisible, int initialTab, ConsoleViewModel viewModel, ConsoleLogBuffer logBuffer, int changed, int defaults) {
        this.onOpenProject = onOpenProject;
        this.onNavigateToAssistant = onNavigateToAssistant;
        this.onCreateScript = onCreateScript;
        this.onCreateProject = onCreateProject;
        this.onSettings = onSettings;
        this.onShowLogs = onShowLogs;
        this.onBannerVisible = onBannerVisible;
        this.initialTab = initialTab;
        this.viewModel = viewModel;
        this.logBuffer = logBuffer;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * The changed parameter hides the field of the same name. Only this.changed feeds the flags,
     * and the parameter goes unused.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProjectItemComposables.ConsoleScreen(onOpenProject, onNavigateToAssistant, onCreateScript, onCreateProject, onSettings, onShowLogs, onBannerVisible, initialTab, viewModel, logBuffer, (Composer) composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
