// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.global.Global (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.global;

public class Global extends org.lormerex.lormerex.runtime.api.augment.Augmentable {
    public static final Companion Companion = new Companion();

    public static Object g(Global p0) {
        throw org.lormerex.lormerex.StandIns.missing("Global.g");
    }
    public static Object i(Global p0) {
        throw org.lormerex.lormerex.StandIns.missing("Global.i");
    }
    public static Object k() {
        throw org.lormerex.lormerex.StandIns.missing("Global.k");
    }
    public static Object provideFrom(Global p0) {
        throw org.lormerex.lormerex.StandIns.missing("Global.provideFrom");
    }

    public static class Companion {
        public static Object I(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.I");
        }
        public static Object N(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.N");
        }
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.applyArgs");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.handleArgs");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.handleValue");
        }
        public static Object processArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.processArgs");
        }
        public static Object q(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.q");
        }
        public static Object runWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.runWithArgs");
        }
    }
}
