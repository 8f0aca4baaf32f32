// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.console.Console (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.console;

public class Console {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.applyArgs");
        }
        public static Object applyValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.applyValue");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.handleArgs");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.handleValue");
        }
        public static Object provideValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.provideValue");
        }
        public static Object E(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.E");
        }
        public static Object F(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.F");
        }
        public static Object K(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.K");
        }
        public static Object L(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.L");
        }
        public static Object h(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.h");
        }
        public static Object m(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.m");
        }
        public static Object u(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.u");
        }
        public static Object clear() {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.clear");
        }
        public static Object hide(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.hide");
        }
        public static Object invokeWithArg(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.invokeWithArg");
        }
        public static Object lazyValue() {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.lazyValue");
        }
        public static Object log(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.log");
        }
        public static Object setSize(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.setSize");
        }
        public static Object setTitle(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.setTitle");
        }
        public static Object show(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.show");
        }
        public static Object applyWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.applyWithArgs");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.callWithArgs");
        }
        public static Object callWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.callWithValue");
        }
        public static Object k(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.k");
        }
        public static Object l(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.l");
        }
        public static Object runWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.runWithArgs");
        }
        public static Object y(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.y");
        }
        public static Object z(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Console.Companion.z");
        }
    }
}
