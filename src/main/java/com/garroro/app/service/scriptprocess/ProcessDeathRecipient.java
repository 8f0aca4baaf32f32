package com.garroro.app.service.scriptprocess;

import android.os.IBinder;

/** IBinder death callback: clears the session bound to the dead binder. */
public final class ProcessDeathRecipient implements IBinder.DeathRecipient {
   /**
    * hub is stored but not used. binderDied calls the static clearSession.
    */
   public final AutomationEventHub hub;
   public final String sessionId;

   public ProcessDeathRecipient(AutomationEventHub hub, String sessionId) {
      this.hub = hub;
      this.sessionId = sessionId;
   }

   @Override
   public final void binderDied() {
      // Clears the session id fixed at construction, not the one current at death.
      AutomationEventHub.clearSession(sessionId);
   }
}
