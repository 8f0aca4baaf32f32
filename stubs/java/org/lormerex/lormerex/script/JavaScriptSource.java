// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.script.JavaScriptSource
// (the runtime is not in the tree): JavaScript text with an execution mode (bit 1 = UI).
package org.lormerex.lormerex.script;

public abstract class JavaScriptSource extends ScriptSource {
    /** Key of the JavaScript engine supplier in ScriptEngineManager. */
    public static final String ENGINE = "org.lormerex.lormerex.script.JavaScriptSource.Engine";

    public static final int EXECUTION_MODE_NORMAL = 0;
    public static final int EXECUTION_MODE_UI = 1;

    protected int mExecutionMode = -1;

    protected JavaScriptSource(String name) {
        super(name);
    }

    public abstract String getScript();

    /** Reads the mode from a leading "ui"; directive unless it was set. */
    public int getExecutionMode() {
        if (mExecutionMode == -1) {
            String script = getScript();
            String head = script == null ? "" : script.trim();
            mExecutionMode = head.startsWith("\"ui\"") || head.startsWith("'ui'") ? EXECUTION_MODE_UI : EXECUTION_MODE_NORMAL;
        }
        return mExecutionMode;
    }

    @Override
    public String getEngineName() {
        return ENGINE;
    }
}
