// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.ScriptRuntime
// (the runtime is not in the tree): what one engine's scripts reach (console, engine).
package org.lormerex.lormerex.runtime;

import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine;
import org.lormerex.lormerex.engine.ScriptEngine;
import org.mozilla.javascript.Scriptable;

public class ScriptRuntime {
    private final ConsoleImpl console;
    private volatile ScriptEngine engine;

    public ScriptRuntime(ConsoleImpl console) {
        this.console = console;
    }

    public ConsoleImpl getConsole() {
        return console;
    }

    public ScriptEngine getEngine() {
        return engine;
    }

    /** The top-level scope of this runtime's engine; null before the engine is initialised. */
    public Scriptable getTopLevelScope() {
        ScriptEngine e = engine;
        return e instanceof RhinoJavaScriptEngine ? ((RhinoJavaScriptEngine) e).getScriptable() : null;
    }

    public void setEngine(ScriptEngine engine) {
        this.engine = engine;
    }
}
