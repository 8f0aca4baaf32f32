/*
 * Dialog click listener that, for any button, ends the screenshot trampoline activity by calling
 * finishWithResult with a fixed message string and false as its second argument.
 */
package app.scrollstep.internal;

import android.content.DialogInterface;

import com.garroro.app.ui.component.scrollstep.StepScreenshotTrampolineActivity;

public final class ScreenshotCancelListener implements DialogInterface.OnClickListener {
   public final StepScreenshotTrampolineActivity activity;

   public ScreenshotCancelListener(StepScreenshotTrampolineActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int requestCode = StepScreenshotTrampolineActivity.requestCode;
      activity.finishWithResult("已取消截图", false);
   }
}
