/*
 * Dialog button handler that, for any button, passes the activity's startProjectionIntent to
 * launchDelayed with a 120 ms delay; the which value is not read.
 */
package app.scrollstep.internal;

import android.content.DialogInterface;


import com.garroro.app.ui.component.scrollstep.StepScreenshotTrampolineActivity;

public final class ScreenshotDialogClickListener implements DialogInterface.OnClickListener {
    public final StepScreenshotTrampolineActivity activity;

    public ScreenshotDialogClickListener(StepScreenshotTrampolineActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScrollStepThreads.launchDelayed(120L, () -> { activity.startProjectionIntent(); return kotlin.Unit.INSTANCE; });
    }
}
