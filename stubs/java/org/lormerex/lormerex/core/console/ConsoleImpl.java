// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.core.console.ConsoleImpl
// (the runtime is not in the tree): the global console that scripts' console.* calls write to.
// Keeps the entries and tells the registered LogListeners about each new line.
package org.lormerex.lormerex.core.console;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class ConsoleImpl {
    public static Object B(org.lormerex.lormerex.core.console.ConsoleImpl.LogEntry p0) {
        throw org.lormerex.lormerex.StandIns.missing("ConsoleImpl.B");
    }
    private static final int MAX_ENTRIES = 1000;

    public interface LogListener {
        void onNewLog(LogEntry entry);

        void onLogClear();
    }

    public static class LogEntry {
        public final int id;
        public final int level;
        public final CharSequence content;

        public LogEntry(int id, int level, CharSequence content) {
            this.id = id;
            this.level = level;
            this.content = content;
        }

        public int getId() {
            return id;
        }

        public int getLevel() {
            return level;
        }

        public CharSequence getContent() {
            return content;
        }
    }

    private final AtomicInteger mIdCounter = new AtomicInteger(0);
    private final List<LogEntry> logEntries = new ArrayList<>();
    private final CopyOnWriteArrayList<LogListener> mLogListeners = new CopyOnWriteArrayList<>();
    private final String mTag;

    public ConsoleImpl(String tag) {
        mTag = tag;
    }

    public void addLogListener(LogListener listener) {
        mLogListeners.add(listener);
    }

    public void removeLogListener(LogListener listener) {
        mLogListeners.remove(listener);
    }

    public List<LogEntry> getLogEntries() {
        return logEntries;
    }

    /** Appends one line at an android.util.Log level and tells the listeners. */
    public void println(int level, CharSequence text) {
        LogEntry entry = new LogEntry(mIdCounter.incrementAndGet(), level, text);
        synchronized (logEntries) {
            logEntries.add(entry);
            if (logEntries.size() > MAX_ENTRIES) logEntries.remove(0);
        }
        Log.println(level, mTag, String.valueOf(text));
        for (LogListener listener : mLogListeners) {
            listener.onNewLog(entry);
        }
    }

    public void verbose(CharSequence text) {
        println(Log.VERBOSE, text);
    }

    public void log(CharSequence text) {
        println(Log.DEBUG, text);
    }

    public void info(CharSequence text) {
        println(Log.INFO, text);
    }

    public void warn(CharSequence text) {
        println(Log.WARN, text);
    }

    public void error(CharSequence text) {
        println(Log.ERROR, text);
    }

    public void clear() {
        synchronized (logEntries) {
            logEntries.clear();
        }
        for (LogListener listener : mLogListeners) {
            listener.onLogClear();
        }
    }
    public static Object A(org.lormerex.lormerex.core.console.ConsoleImpl p0) {
        throw org.lormerex.lormerex.StandIns.missing("ConsoleImpl.A");
    }
}
