/*
 * Provides one HandlerScheduler bound to the main Looper. It is created through a holder class and
 * stored once in a static field.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import app.util.concurrent.ExceptionWrapper;

public final class MainThreadSchedulers {

    public static final HandlerScheduler mainThread;

    public static final class SchedulerHolder {
        public static final HandlerScheduler scheduler =
                new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }

    static {
        try {
            HandlerScheduler scheduler = SchedulerHolder.scheduler;
            // Any failure, including this null check, is rethrown through ExceptionWrapper. Class
            // initialization then fails instead of leaving mainThread unset.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            mainThread = scheduler;
        } catch (Throwable e) {
            throw ExceptionWrapper.wrap(e);
        }
    }

    public static HandlerScheduler getMainThreadScheduler() {
        final HandlerScheduler s = MainThreadSchedulers.mainThread;
        if (s == null) {
            throw new NullPointerException("scheduler == null");
        }
        return s;
    }
}
