// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.jsox.Numberx (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.jsox;

public class Numberx {
    public static Object n(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.n");
    }
    public static Object g(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.g");
    }
    public static Object h(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.h");
    }
    public static Object i(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.i");
    }
    public static Object j(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.j");
    }
    public static Object k(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.k");
    }
    public static Object l(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.l");
    }
    public static Object n(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Numberx.n");
    }

    public static class Proto {
        public static Object a(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Numberx.Proto.a");
        }
        public static Object b(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Numberx.Proto.b");
        }
        public static Object c(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Numberx.Proto.c");
        }
        public static Object d(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Numberx.Proto.d");
        }
        public static Object e(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Scriptable p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Numberx.Proto.e");
        }
    }
    public static final Companion Companion = new Companion();
    public static class Companion {
        public static Object parse(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Numberx.Companion.parse");
        }
    }
}
