// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.execution.ScriptExecution
// (the runtime is not in the tree): one run of a source on an engine.
package org.lormerex.lormerex.execution;

import org.lormerex.lormerex.engine.ScriptEngine;
import org.lormerex.lormerex.script.ScriptSource;

import java.util.concurrent.atomic.AtomicInteger;

public class ScriptExecution {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final ScriptSource source;
    private final ExecutionConfig config;
    volatile ScriptEngine engine;
    volatile Thread thread;

    public ScriptExecution(ScriptSource source, ExecutionConfig config) {
        this.source = source;
        this.config = config;
    }

    public int getId() {
        return id;
    }

    public ScriptSource getSource() {
        return source;
    }

    public ExecutionConfig getConfig() {
        return config;
    }

    public ScriptEngine getEngine() {
        return engine;
    }

    public void setEngine(ScriptEngine engine) {
        this.engine = engine;
    }

    public Thread getThread() {
        return thread;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }
}
