// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.automator.Auto (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.automator;

public class Auto {
    public static final Companion Companion = new Companion();

    public static Object computeValue(Auto p0) {
        throw org.lormerex.lormerex.StandIns.missing("Auto.computeValue");
    }
    public static Object createDefault() {
        throw org.lormerex.lormerex.StandIns.missing("Auto.createDefault");
    }
    public static Object fetchValue(Auto p0) {
        throw org.lormerex.lormerex.StandIns.missing("Auto.fetchValue");
    }
    public static Object l() {
        throw org.lormerex.lormerex.StandIns.missing("Auto.l");
    }
    public static Object obtainValue(Auto p0) {
        throw org.lormerex.lormerex.StandIns.missing("Auto.obtainValue");
    }
    public static Object provideValue(Auto p0) {
        throw org.lormerex.lormerex.StandIns.missing("Auto.provideValue");
    }
    public static Object resolveValue(Auto p0) {
        throw org.lormerex.lormerex.StandIns.missing("Auto.resolveValue");
    }

    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.applyArgs");
        }
        public static Object provideValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.provideValue");
        }
        public static boolean acceptsWindow(android.view.accessibility.AccessibilityWindowInfo p0) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.acceptsWindow");
        }
        public static Object lazyRuntimeValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.lazyRuntimeValue");
        }
        public static Object lazyState() {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.lazyState");
        }
        public static Object lazyValue() {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.lazyValue");
        }
        public static Object w(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.w");
        }
        public static Object waitForService(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.waitForService");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.callWithArgs");
        }
        public static Object callWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.callWithValue");
        }
        public static Object createValue() {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.createValue");
        }
        public static Object initValue() {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.initValue");
        }
        public static Object p(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Auto.Companion.p");
        }
    }
    public static Object j() {
        throw org.lormerex.lormerex.StandIns.missing("Auto.j");
    }
}
