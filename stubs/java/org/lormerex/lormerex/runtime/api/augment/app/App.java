// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.app.App (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.app;

public class App {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyArgs");
        }
        public static Object applyBoundArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyBoundArgs");
        }
        public static Object applyValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyValue");
        }
        public static Object convertValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.convertValue");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.handleValue");
        }
        public static Object resolveValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.resolveValue");
        }
    }
}
