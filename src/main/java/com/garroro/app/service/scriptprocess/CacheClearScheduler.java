/*
 * Decides whether a session-end cache clear can run yet. While the tracker still counts live
 * activities, it logs a deferral and asks the tracker to run it again after 30 seconds with a
 * larger waited total. Otherwise it submits a SessionEndCacheClear for the same version to the
 * tracker's executor.
 */
package com.garroro.app.service.scriptprocess;

import android.util.Log;

import com.garroro.app.domain.model.ProtectionLevel;

import app.share.ProtectionState;

public final class CacheClearScheduler implements Runnable {
   public final ScriptActivityTracker tracker;
   public final long version;
   public final long waitedMs;

   public CacheClearScheduler(ScriptActivityTracker tracker, long version, long waitedMs) {
      this.tracker = tracker;
      this.version = version;
      this.waitedMs = waitedMs;
   }

   @Override
   public final void run() {
      ScriptActivityTracker tracker = this.tracker;
      long version = this.version;
      long waitedMs = this.waitedMs;
      if(tracker.activityCount > 0) {
         // UI still alive: try again later.
         long waited = waitedMs + 30000L;
         Log.i("RuntimeCacheClear", "runtimeCacheClearDeferred reason=uiAlive waitedMs=" + waited);
         tracker.scheduleDelayed(version, waited, 30000L);
      } else {
         // Any level other than STANDARD, including a null level, turns on zero-fill before the
         // directory is deleted.
         boolean zeroFill = ProtectionState.INSTANCE.lastLevel != ProtectionLevel.STANDARD;
         tracker.executor.execute(new SessionEndCacheClear(tracker, version, zeroFill));
      }
   }
}
