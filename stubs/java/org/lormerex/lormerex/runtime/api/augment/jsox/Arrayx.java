// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.jsox;

public class Arrayx {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object s(Object... p0) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.s");
        }
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.applyArgs");
        }
        public static Object callInContext(Object p0, org.mozilla.javascript.Context p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.callInContext");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.handleArgs");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.handleValue");
        }
        public static Object processArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.processArgs");
        }
        public static Object c(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.c");
        }
        public static Object invokeWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.invokeWithArgs");
        }
        public static Object m(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Companion.m");
        }
    }

    public static class Proto {
        public static Object a(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Proto.a");
        }
        public static Object d(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Proto.d");
        }
        public static Object f(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Proto.f");
        }
        public static Object i(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Proto.i");
        }
        public static Object m(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Arrayx.Proto.m");
        }
    }
}
