// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.script.StringScriptSource
// (the runtime is not in the tree): script text held in memory.
package org.lormerex.lormerex.script;

public class StringScriptSource extends JavaScriptSource {
    private final String mScript;

    public StringScriptSource(String name, String script) {
        super(name);
        mScript = script;
    }

    @Override
    public String getScript() {
        return mScript;
    }
}
