/*
 * Restart lambda for the task board: invoke casts its first argument to a Composer and calls
 * TaskDashboard.TaskBoard with the tasks list, stats, failed-only and retrying flags, flashing id
 * set, seven callbacks and modifier captured at construction, then the composer and two adjusted
 * flag words.
 */
package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import app.ui.screen.TaskBoardStats;
import kotlin.jvm.functions.Function1;

/**
 * Passes the fifteen captured values to TaskDashboard.TaskBoard. The two booleans, the four
 * Function1s and the three Function0 values share types, so a swap still compiles: keep this order.
 */
public final class TaskBoardLambda implements kotlin.jvm.functions.Function2 {
    public final List tasks;
    public final TaskBoardStats stats;
    public final boolean failedOnly;
    public final boolean retrying;
    public final Set flashingIds;
    public final kotlin.jvm.functions.Function0 onClear;
    public final Function1 onKill;
    public final Function1 onToggleLog;
    public final Function1 onRetryTask;
    public final kotlin.jvm.functions.Function0 onToggleFailedOnly;
    public final kotlin.jvm.functions.Function0 onRetryFailed;
    public final Function1 onTaskClick;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * First flag word for the call; its lowest bit is set before updateChangedFlags.
     */
    public final int changed;
    /**
     * Second flag word; unlike changed it goes through updateChangedFlags without OR-ing 1.
     */
    public final int defaultFlags;

    public TaskBoardLambda(List tasks, TaskBoardStats stats, boolean failedOnly, boolean retrying, Set flashingIds, kotlin.jvm.functions.Function0 onClear, Function1 onKill, Function1 onToggleLog, Function1 onRetryTask, kotlin.jvm.functions.Function0 onToggleFailedOnly, kotlin.jvm.functions.Function0 onRetryFailed, Function1 onTaskClick, androidx.compose.ui.Modifier modifier, int changed, int defaultFlags) {
        this.tasks = tasks;
        this.stats = stats;
        this.failedOnly = failedOnly;
        this.retrying = retrying;
        this.flashingIds = flashingIds;
        this.onClear = onClear;
        this.onKill = onKill;
        this.onToggleLog = onToggleLog;
        this.onRetryTask = onRetryTask;
        this.onToggleFailedOnly = onToggleFailedOnly;
        this.onRetryFailed = onRetryFailed;
        this.onTaskClick = onTaskClick;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Example: a captured defaultFlags of 6 goes in as 6, while a captured changed of 6 goes
        // in as 7.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(defaultFlags);
        // The last argument is a fixed 0, taken from no field.
        TaskDashboard.TaskBoard(tasks, stats, failedOnly, retrying, flashingIds, onClear, onKill, onToggleLog, onRetryTask, onToggleFailedOnly, onRetryFailed, onTaskClick, modifier, composer2, updateChangedFlags, flags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
