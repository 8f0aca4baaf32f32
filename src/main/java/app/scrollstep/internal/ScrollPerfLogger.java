/*
 * Static volatile counters for a drag, filled in by other code, plus logDragEnd, which reads them
 * and writes one summary line under the StepScroll-Perf tag. Nothing is computed or logged unless
 * debug logging is enabled for that tag.
 */
package app.scrollstep.internal;

import android.os.SystemClock;
import android.util.Log;

public final class ScrollPerfLogger {
   private static final String TAG = "StepScroll-Perf";
   public static volatile int moves;
   public static volatile int framePosts;
   public static volatile int wmsExpands;
   public static volatile long dragStartTime;
   public static volatile int drawCalls;
   public static volatile int slowDraws;
   public static volatile long maxDrawMs;
   public static volatile long totalDrawNanos;

   public static void logDragEnd(int compId) {
      if(!Log.isLoggable(TAG, Log.DEBUG)) {
         return;
      }

      // Elapsed uptime since dragStartTime; if dragStartTime was never set, this is the uptime
      // since boot.
      long durationMs = SystemClock.uptimeMillis() - dragStartTime;
      // Integer division truncates: 3 draws totalling 50,000,000 ns give 16 ms, and zero draws
      // give 0 instead of dividing by zero.
      long avgDrawMs = drawCalls > 0 ? totalDrawNanos / drawCalls / 1000000L : 0L;
      // Each counter is a separate volatile read, so values can come from slightly different
      // moments while other threads still update them.
      int moveCount = moves;
      int postCount = framePosts;
      int expandCount = wmsExpands;
      float posts = framePosts;
      int moveTotal = moves;
      // Moves are clamped to at least 1: 30 posts over 60 moves give 0.5, and 5 posts with no
      // moves give 5.0.
      float ratio = posts / (moveTotal < 1 ? 1 : moveTotal);
      int callCount = drawCalls;
      int slowCount = slowDraws;
      long maxDraw = maxDrawMs;
      StringBuilder builder = new StringBuilder("legacy drag END compId=");
      builder.append(compId);
      builder.append(" moves=");
      builder.append(moveCount);
      builder.append(" framePosts=");
      builder.append(postCount);
      builder.append(" wmsExpands=");
      builder.append(expandCount);
      builder.append(" ratio=");
      builder.append(ratio);
      builder.append(" durationMs=");
      builder.append(durationMs);
      builder.append(" drawCalls=");
      builder.append(callCount);
      builder.append(" slowDraws=");
      builder.append(slowCount);
      builder.append(" maxDrawMs=");
      builder.append(maxDraw);
      builder.append(" avgDrawMs=");
      Log.d(TAG, builder.append(avgDrawMs).toString());
   }

}
