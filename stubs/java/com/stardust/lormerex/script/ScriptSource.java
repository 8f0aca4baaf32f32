// Stand-in for the legacy JavaScript runtime's older class com.stardust.lormerex.script.ScriptSource
// (the runtime is not in the tree): only the type the tree's fragments name.
package com.stardust.lormerex.script;

public class ScriptSource {
}
