/*
 * Two-argument result callback for the projection service. It takes the static projectionCallback,
 * clears that field, and posts a task built from the callback, the granted flag and the message
 * through ScrollStepThreads. It stops the service when the flag is false.
 */
package app.scrollstep.internal;

import app.capture.ProjectionCallback;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.garroro.app.ui.component.scrollstep.MediaProjectionForegroundService;

public final class ForegroundServiceStopper implements Function2 {
   public final MediaProjectionForegroundService service;

   public ForegroundServiceStopper(MediaProjectionForegroundService service) {
      this.service = service;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      boolean granted = ((Boolean)first).booleanValue();
      String message = (String)second;
      ProjectionCallback pending = MediaProjectionForegroundService.projectionCallback;
      ProjectionCallback callback = MediaProjectionForegroundService.projectionCallback;
      // Cleared before posting, so a later result finds null rather than reusing this callback.
      MediaProjectionForegroundService.projectionCallback = null;
      ScrollStepThreads.post(new org.lormerex.lormerex.permission.b_2(callback, granted, message));
      if(!granted) {
         this.service.stopSelf();
      }

      return Unit.INSTANCE;
   }
}
