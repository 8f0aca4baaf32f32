/*
 * Replays ProjectItemComposables.ConsoleScreen with arguments fixed at construction: seven
 * callbacks, the initial tab, the console view model and log buffer, and the changed and defaults
 * flags of the original call. invoke takes the composer from its first argument. It sets the
 * lowest bit of the stored changed flags and runs them through updateChangedFlags, while defaults
 * goes through unchanged.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.log.ConsoleLogBuffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConsoleScreenLambda implements Function2 {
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
     * Flags from the original call; invoke only passes them on after setting the low bit and
     * calling updateChangedFlags.
     */
    public final int changed;
    /**
     * Forwarded untouched as the last argument of ConsoleScreen.
     */
    public final int defaults;

    public ConsoleScreenLambda(Function1 onOpenProject, Function0 onNavigateToAssistant, Function1 onCreateScript, Function1 onCreateProject, Function0 onSettings, Function0 onShowLogs, Function1 onBannerVisible, int initialTab, ConsoleViewModel viewModel, ConsoleLogBuffer logBuffer, int changed, int defaults) {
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
     * The second parameter shadows the changed field. The flags come from this.changed, and the
     * parameter is never read.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProjectItemComposables.ConsoleScreen(onOpenProject, onNavigateToAssistant, onCreateScript, onCreateProject, onSettings, onShowLogs, onBannerVisible, initialTab, viewModel, logBuffer, (Composer) composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
