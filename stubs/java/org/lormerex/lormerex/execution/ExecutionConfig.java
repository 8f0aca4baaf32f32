// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.execution.ExecutionConfig
// (the runtime is not in the tree): per-run settings.
package org.lormerex.lormerex.execution;

public class ExecutionConfig {
    private String workingDirectory;

    public static ExecutionConfig getDefault() {
        return new ExecutionConfig();
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String workingDirectory) {
        this.workingDirectory = workingDirectory;
    }
}
