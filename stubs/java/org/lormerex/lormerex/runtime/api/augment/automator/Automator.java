// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.automator.Automator (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.automator;

public class Automator {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.applyArgs");
        }
        public static Object createValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.createValue");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.handleArgs");
        }
        public static Object obtainValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.obtainValue");
        }
        public static Object processArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.processArgs");
        }
        public static Object provideValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.provideValue");
        }
        public static Object runWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.runWithArgs");
        }
        public static Object D(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.lormerex.lormerex.core.automator.action.ActionTarget p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.D");
        }
        public static Object I(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.I");
        }
        public static Object K(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.K");
        }
        public static Object h(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.h");
        }
        public static Object n(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.lormerex.lormerex.core.automator.action.ActionTarget p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.n");
        }
        public static Object z(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.z");
        }
        public static Object click(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.click");
        }
        public static Object invokeWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.invokeWithArgs");
        }
        public static Object lazyRuntimeValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.lazyRuntimeValue");
        }
        public static Object performAction(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.lormerex.lormerex.core.automator.action.ActionTarget p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.performAction");
        }
        public static Object A(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.A");
        }
        public static Object C(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.C");
        }
        public static Object G(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.G");
        }
        public static Object H(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.H");
        }
        public static Object c(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.c");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.callWithArgs");
        }
        public static Object k(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.k");
        }
        public static Object m(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.m");
        }
        public static Object p(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.p");
        }
        public static Object performOnTarget(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.lormerex.lormerex.core.automator.action.ActionTarget p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.performOnTarget");
        }
        public static Object s(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.s");
        }
        public static Object w(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.w");
        }
        public static Object x(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.x");
        }
        public static Object y(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.y");
        }
    }
}
