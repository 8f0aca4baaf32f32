/*
 * Replays ProjectItemComposables.ConsoleScreen with values captured at construction: seven
 * callbacks, the initial tab, the console view model, the log buffer, and the changed and defaults
 * flags. invoke uses its first argument as the Composer. The saved changed flags get their lowest
 * bit set and are passed through updateChangedFlags, while defaults travels unchanged.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ConsoleLogBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConsoleScreenLambdaCopy2 implements Function2 {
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
     * Flags from the original call; they are always adjusted by setting the low bit and calling
     * updateChangedFlags before use.
     */
    public final int changed;
    /**
     * Handed to ConsoleScreen untouched as its last argument.
     */
    public final int defaults;

    public ConsoleScreenLambdaCopy2(Function1 onOpenProject, Function0 onNavigateToAssistant, Function1 onCreateScript, Function1 onCreateProject, Function0 onSettings, Function0 onShowLogs, Function1 onBannerVisible, int initialTab, ConsoleViewModel viewModel, ConsoleLogBuffer logBuffer, int changed, int defaults) {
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
     * This parameter shares its name with the changed field. The code reads this.changed, so the
     * value passed here has no effect.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProjectItemComposables.ConsoleScreen(onOpenProject, onNavigateToAssistant, onCreateScript, onCreateProject, onSettings, onShowLogs, onBannerVisible, initialTab, viewModel, logBuffer, (Composer) composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
