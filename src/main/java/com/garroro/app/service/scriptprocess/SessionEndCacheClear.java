/*
 * Session-end cleanup of the apps_runtime directory under the app cache dir, done while holding
 * the tracker lock. It acts only when the tracker's version still equals the one captured at
 * scheduling time. It may zero-fill the files first, then deletes the directory recursively. It
 * also clears ContextHolder.current and the tracker's pending text, and records the counts to risk
 * telemetry when an instance exists.
 */
package com.garroro.app.service.scriptprocess;

import android.util.Log;

import java.io.File;

import app.adapter.ContextHolder;
import kotlin.Result;
import kotlin.ResultKt;
import app.share.RiskTelemetry;
import app.io.FileCleaner;
import com.garroro.app.data.plugin.KotlinResults;

public final class SessionEndCacheClear implements Runnable {
   public final ScriptActivityTracker tracker;
   public final long version;
   public final boolean zeroFill;

   public SessionEndCacheClear(ScriptActivityTracker tracker, long version, boolean zeroFill) {
      this.tracker = tracker;
      this.version = version;
      this.zeroFill = zeroFill;
   }

   @Override
   public final void run() {
      ScriptActivityTracker tracker = this.tracker;
      long version = this.version;
      boolean zeroFill = this.zeroFill;
      // Holding tracker.lock keeps the version check and the deletion together, so a session that
      // starts under the same lock cannot interleave.
      synchronized(tracker.lock) {
         // Skip if a newer session has started meanwhile.
         if(tracker.version == version) {
            File dir = new File(tracker.application.getCacheDir(), "apps_runtime");
            int filled;
            long bytes;
            int skipped;
            if(zeroFill) {
               Object wipe;
               try {
                  wipe = CacheWiper.INSTANCE.zeroFillDirectory(dir);
               } catch (Throwable e) {
                  wipe = ResultKt.createFailure(e);
               }

               // A thrown zero-fill is replaced by a fresh WipeResult, so the log and telemetry
               // still have counts to report and deletion still proceeds.
               CacheWiper.WipeResult result = (CacheWiper.WipeResult)(KotlinResults.exceptionOrNull(wipe) != null ? new CacheWiper.WipeResult() : wipe);
               filled = result.filesFilled;
               bytes = result.filledBytes;
               skipped = result.filesSkippedOversize;
               Log.i("RuntimeCacheClear", "runtimeCacheZeroFilled reason=sessionEnd files=" + filled + " bytes=" + bytes + " skippedOversize=" + skipped);
            } else {
               // Without zero-fill, the counts reported below stay at zero.
               filled = 0;
               bytes = 0L;
               skipped = 0;
            }

            Object deleted;
            try {
               deleted = FileCleaner.INSTANCE.deleteRecursively(dir, "RuntimeCacheClear");
            } catch (Throwable e) {
               deleted = ResultKt.createFailure(e);
            }

            // A thrown delete is reported as deleted=false rather than propagated.
            boolean deletedDir = (Boolean)(deleted instanceof Result.Failure ? Boolean.FALSE : deleted);
            Log.i("RuntimeCacheClear", "runtimeCacheCleared reason=sessionEnd deleted=" + deletedDir);
            // Clearing the shared context and pending text happens even when deletion reported
            // false.
            ContextHolder.current = null;
            tracker.pendingText = null;
            RiskTelemetry telemetry = RiskTelemetry.Companion.getInstance();
            if(telemetry != null) {
               telemetry.record("runtime.cleanup", "reason=sessionEnd files=" + filled + " bytes=" + bytes + " skipped=" + skipped + " zeroFill=" + zeroFill + " deleted=" + deletedDir);
            }
         }
      }
   }
}
