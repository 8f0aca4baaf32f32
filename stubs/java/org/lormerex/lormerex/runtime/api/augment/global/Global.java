// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.global.Global (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.global;

public class Global extends org.lormerex.lormerex.runtime.api.augment.Augmentable {
    public static Object u(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Global.u");
    }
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
        public static Object a0(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.a0");
        }
        public static Object currentActivity(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.currentActivity");
        }
        public static Object currentPackage(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.currentPackage");
        }
        public static Object d0(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.d0");
        }
        public static Object exit(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.exit");
        }
        public static Object f0(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.f0");
        }
        public static Object i(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.i");
        }
        public static Object invokeWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.invokeWithArgs");
        }
        public static Object lazyRuntimeValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.lazyRuntimeValue");
        }
        public static Object o(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.o");
        }
        public static Object r(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.r");
        }
        public static Object sleep(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.sleep");
        }
        public static Object waitFor(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.waitFor");
        }
        public static Object O(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.O");
        }
        public static Object W(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.W");
        }
        public static Object applyWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.applyWithArgs");
        }
        public static Object c(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.c");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.callWithArgs");
        }
        public static Object e0(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.e0");
        }
        public static Object f(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.f");
        }
        public static Object g(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.g");
        }
        public static Object g0(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.g0");
        }
        public static Object initValue() {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.initValue");
        }
        public static Object w(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.w");
        }
        public static Object y(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Global.Companion.y");
        }
    }
    public static Object supplyFromInstance(org.lormerex.lormerex.runtime.api.augment.global.Global p0) {
        throw org.lormerex.lormerex.StandIns.missing("Global.supplyFromInstance");
    }
}
