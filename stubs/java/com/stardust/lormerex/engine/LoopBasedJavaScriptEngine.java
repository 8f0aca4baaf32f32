// Stand-in for the legacy JavaScript runtime's older class
// com.stardust.lormerex.engine.LoopBasedJavaScriptEngine (the runtime is not in the tree): only the
// members the tree's fragments call, under the names they call. What these members computed in
// the runtime can't be read from the tree, so each one reports itself as missing.
package com.stardust.lormerex.engine;

import com.stardust.lormerex.script.ScriptSource;

public class LoopBasedJavaScriptEngine {
    public interface ExecuteCallback {
    }

    public static void onEnginePost(LoopBasedJavaScriptEngine engine, ScriptSource source, ExecuteCallback callback) {
        throw org.lormerex.lormerex.StandIns.missing("LoopBasedJavaScriptEngine.onEnginePost");
    }
}
