/*
 * Runs each submitted Runnable by starting a TaskRunner task named StepSilentCapture, wrapped in a
 * SwitchAction2 of kind 9.
 */
package app.scrollstep.internal;

import app.share.SwitchAction2;
import task.TaskRunner;

import java.util.concurrent.Executor;

public final class StepSilentExecutor implements Executor {
    public final void execute(Runnable runnable) {
        TaskRunner.start("StepSilentCapture", new SwitchAction2(runnable, 9));
    }
}
