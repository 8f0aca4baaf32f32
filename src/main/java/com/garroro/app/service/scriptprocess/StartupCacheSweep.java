/*
 * Startup sweep of leftover entries in the apps_runtime cache directory, run under the tracker
 * lock and only while the tracker version is 0. Each top-level entry last modified at or before
 * cutoffMillis is zero-filled through CacheWiper and then deleted recursively. File, byte and skip
 * counts are summed across the swept entries. The directory itself is removed once nothing is left
 * in it, and the outcome is logged and sent to risk telemetry when available.
 */
package com.garroro.app.service.scriptprocess;

import android.util.Log;

import java.io.File;

import kotlin.Result;
import kotlin.ResultKt;
import app.share.RiskTelemetry;
import app.io.FileCleaner;
import com.garroro.app.data.plugin.KotlinResults;
import fileutil.SafeFiles;

public final class StartupCacheSweep implements Runnable {
   public final ScriptActivityTracker tracker;
   public final long cutoffMillis;

   public StartupCacheSweep(ScriptActivityTracker tracker, long cutoffMillis) {
      this.tracker = tracker;
      this.cutoffMillis = cutoffMillis;
   }

   @Override
   public final void run() {
      ScriptActivityTracker tracker = this.tracker;
      long cutoffMillis = this.cutoffMillis;
      synchronized(tracker.lock) {
         long version = tracker.version;
         long bytes = 0L;
         // Sweep only while no session is active.
         if(version == 0L) {
            File dir = new File(tracker.application.getCacheDir(), "apps_runtime");
            if(dir.isDirectory()) {
               File[] files = SafeFiles.INSTANCE.listFiles(dir, "RuntimeCacheClear");
               boolean deletedAny = false;
               int filled;
               int skipped;
               // A null listing skips the loop, leaving every count at zero and deletedAny false.
               if(files != null) {
                  filled = 0;
                  skipped = 0;
                  bytes = 0L;
                  deletedAny = false;
                  for(File entry : files) {
                     // With cutoff 1000, entries modified at 900 or 1000 are swept and one at 1001
                     // is kept. An entry whose time cannot be read reports 0 and is also swept.
                     if(entry.lastModified() <= cutoffMillis) {
                        Object wipe;
                        try {
                           wipe = CacheWiper.INSTANCE.zeroFillDirectory(entry);
                        } catch (Throwable e) {
                           wipe = ResultKt.createFailure(e);
                        }

                        // A failed wipe counts as a fresh WipeResult, and deletion of the entry is
                        // still attempted.
                        if(KotlinResults.exceptionOrNull(wipe) != null) {
                           wipe = new CacheWiper.WipeResult();
                        }

                        CacheWiper.WipeResult result = (CacheWiper.WipeResult)wipe;
                        filled += result.filesFilled;
                        bytes += result.filledBytes;
                        skipped += result.filesSkippedOversize;

                        Object deleted;
                        try {
                           deleted = FileCleaner.INSTANCE.deleteRecursively(entry, "RuntimeCacheClear");
                        } catch (Throwable e) {
                           deleted = ResultKt.createFailure(e);
                        }

                        // A thrown delete counts as not deleted and leaves deletedAny unchanged.
                        if(deleted instanceof Result.Failure) {
                           deleted = Boolean.FALSE;
                        }

                        if((Boolean)deleted) {
                           deletedAny = true;
                        }
                     }
                  }
               } else {
                  filled = 0;
                  skipped = 0;
               }

               // Listing again after the loop shows whether every entry is gone; only an empty or
               // unlistable result leads to removing the directory.
               File[] remaining = SafeFiles.INSTANCE.listFiles(dir, "RuntimeCacheClear");
               if(remaining == null || remaining.length == 0) {
                  dir.delete();
               }

               // deletedAny is true once at least one entry's recursive delete reported success.
               Log.i("RuntimeCacheClear", "runtimeCacheCleared reason=startupSweep deletedAny=" + deletedAny);
               RiskTelemetry telemetry = RiskTelemetry.Companion.getInstance();
               if(telemetry != null) {
                  telemetry.record("runtime.cleanup", "reason=startupSweep files=" + filled + " bytes=" + bytes + " skipped=" + skipped);
               }
            }
         }
      }
   }
}
