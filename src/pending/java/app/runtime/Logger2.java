package app.runtime;

import android.util.Log;

import app.adapter.AppClassShutter;

public abstract class Logger2 {
    public static final Object LOCK = new Object();
    /**
     * Created at most once under LOCK. Every call still takes the lock, even after creation.
     */
    public static volatile SystemLogger instance;

    public static Logger2 getInstance() {
        SystemLogger logger;
        synchronized (LOCK) {
            if (instance == null) {
                // The default level 3 lets debug and every higher priority through.
                instance = new SystemLogger(3);
            }
            logger = instance;
        }
        return logger;
    }

    public static String tagWithPrefix(String tag) {
        StringBuilder sb;
        int length = tag.length();
        // Tags keep at most 20 chars after the "WM-" prefix, so results are at most 23 chars. For
        // example, a 25-char tag keeps its first 20.
        if (length >= 20) {
            sb = AppClassShutter.newStringBuilder(23, "WM-");
            sb.append(tag.substring(0, 20));
        } else {
            sb = AppClassShutter.newStringBuilder(23, "WM-");
            sb.append(tag);
        }
        return sb.toString();
    }

    public abstract void debug(String tag, String message);

    public abstract void error(String tag, String message);

    public abstract void errorWithThrowable(String tag, String message, Throwable throwable);

    public abstract void info(String tag, String message);

    public abstract void warning(String tag, String message);

    /**
     * level uses android.util.Log priorities: 3 debug, 4 info, 5 warn, 6 error. A message is
     * logged when level is at or below its priority.
     */
    public static final class SystemLogger extends Logger2 {
        public final int level;

        public SystemLogger(int level) {
            this.level = level;
        }

        @Override
        public final void debug(String tag, String message) {
            if (this.level <= 3) {
                Log.d(tag, message);
            }
        }

        @Override
        public final void error(String tag, String message) {
            if (this.level <= 6) {
                Log.e(tag, message);
            }
        }

        @Override
        public final void errorWithThrowable(String tag, String message, Throwable throwable) {
            if (this.level <= 6) {
                Log.e(tag, message, throwable);
            }
        }

        @Override
        public final void info(String tag, String message) {
            if (this.level <= 4) {
                Log.i(tag, message);
            }
        }

        @Override
        public final void warning(String tag, String message) {
            if (this.level <= 5) {
                Log.w(tag, message);
            }
        }
    }
}
