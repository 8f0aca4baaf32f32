// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.script.ScriptSource
// (the runtime is not in the tree): a named piece of script text.
package org.lormerex.lormerex.script;

public abstract class ScriptSource {
    private final String mName;

    protected ScriptSource(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public abstract String getEngineName();

    @Override
    public String toString() {
        return mName;
    }
}
