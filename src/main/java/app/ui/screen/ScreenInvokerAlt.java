/*
 * Compose restart lambda for ProjectItemComposables.ConsoleScreen with the same fields and call as
 * ScreenInvoker: it keeps the seven callbacks, initial tab, console view model, log buffer and two
 * flag words from one call and replays that call with a new Composer when the runtime restarts the
 * scope.
 */
package app.ui.screen;

import app.log.ConsoleLogBuffer;

import kotlin.jvm.functions.Function1;

public final class ScreenInvokerAlt implements kotlin.jvm.functions.Function2 {

    public final Function1 onOpenProject;

    public final kotlin.jvm.functions.Function0 onNavigateToAssistant;

    public final Function1 onCreateScript;

    public final Function1 onCreateProject;

    public final kotlin.jvm.functions.Function0 onSettings;

    public final kotlin.jvm.functions.Function0 onShowLogs;

    public final Function1 onBannerVisible;

    /**
     * Tab index handed to ConsoleScreen unchanged on replay.
     */
    public final int initialTab;

    public final ConsoleViewModel viewModel;

    public final ConsoleLogBuffer appLogCenter;

    /**
     * Flag word that receives the force bit when the call is replayed.
     */
    public final int changedFlags;

    /**
     * Second flag word, forwarded untouched as the final argument.
     */
    public final int changedFlags2;

    /**
     * Values are kept by position and must arrive in ConsoleScreen's argument order.
     */
    public ScreenInvokerAlt(Function1 function1, kotlin.jvm.functions.Function0 function0, Function1 function12, Function1 function13, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function0 function03, Function1 function14, int i, ConsoleViewModel action3, ConsoleLogBuffer i2, int i3, int i4) {
        this.onOpenProject = function1;
        this.onNavigateToAssistant = function0;
        this.onCreateScript = function12;
        this.onCreateProject = function13;
        this.onSettings = function02;
        this.onShowLogs = function03;
        this.onBannerVisible = function14;
        this.initialTab = i;
        this.viewModel = action3;
        this.appLogCenter = i2;
        this.changedFlags = i3;
        this.changedFlags2 = i4;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is set on the stored word before updateChangedFlags, e.g. 2 becomes 3, so the
        // replay is forced; the Integer the runtime supplies only goes through a cast.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProjectItemComposables.ConsoleScreen(this.onOpenProject, this.onNavigateToAssistant, this.onCreateScript, this.onCreateProject, this.onSettings, this.onShowLogs, this.onBannerVisible, this.initialTab, this.viewModel, this.appLogCenter, composer2, updatedFlags, this.changedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
