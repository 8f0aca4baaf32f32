// Stand-in for the legacy JavaScript runtime's interface
// org.lormerex.lormerex.execution.ScriptExecutionListener (the runtime is not in the tree).
package org.lormerex.lormerex.execution;

public interface ScriptExecutionListener {
    void onStart(ScriptExecution execution);

    void onSuccess(ScriptExecution execution, Object result);

    void onException(ScriptExecution execution, Throwable e);
}
