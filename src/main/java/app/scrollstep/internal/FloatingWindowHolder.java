/*
 * Holds one overlay window for a floating service: a FrameLayout added through the WindowManager,
 * and an optional Deferred job. dismiss cancels the job, removes the view and nulls both fields,
 * so a second call finds nothing to do.
 */
package app.scrollstep.internal;

import android.view.WindowManager;
import android.widget.FrameLayout;

import kotlin.ResultKt;
import kotlin.Unit;
import com.garroro.app.ui.component.scrollstep.StepFloatingService;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class FloatingWindowHolder {
   public FrameLayout view;
   public Deferred job;
   public final StepFloatingService service;
   public final WindowManager windowManager;
   public final float density;

   public FloatingWindowHolder(StepFloatingService service, WindowManager windowManager) {
      this.service = service;
      this.windowManager = windowManager;
      // Display density is read once here; later changes to it are not picked up.
      this.density = service.getResources().getDisplayMetrics().density;
   }

   public final void dismiss() {
      Job job = this.job;
      if(job != null) {
         job.cancel(null);
      }

      this.job = null;
      FrameLayout view = this.view;
      if(view != null) {
         // Removal failures are swallowed
         try {
            windowManager.removeView(view);
            Unit result = Unit.INSTANCE;
         } catch(Throwable error) {
            ResultKt.createFailure(error);
         }
      }

      // Cleared even when removeView threw, so a failed removal is never retried.
      this.view = null;
   }
}
