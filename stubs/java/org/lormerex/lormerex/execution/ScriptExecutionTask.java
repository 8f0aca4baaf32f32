// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.execution.ScriptExecutionTask
// (the runtime is not in the tree): what one run is asked to do (source, listener, settings).
package org.lormerex.lormerex.execution;

import org.lormerex.lormerex.script.ScriptSource;

public class ScriptExecutionTask {
    private final ScriptSource source;
    private final ScriptExecutionListener listener;
    private final ExecutionConfig config;

    public ScriptExecutionTask(ScriptSource source, ScriptExecutionListener listener, ExecutionConfig config) {
        this.source = source;
        this.listener = listener;
        this.config = config;
    }

    public ScriptSource getSource() {
        return source;
    }

    public ScriptExecutionListener getListener() {
        return listener;
    }

    public ExecutionConfig getConfig() {
        return config;
    }
}
