// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.floaty.Floaty (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.floaty;

public class Floaty {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.applyArgs");
        }
        public static Object g(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.g");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.handleValue");
        }
        public static Object k(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.k");
        }
        public static Object provideValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.provideValue");
        }
        public static Object createWindow(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.lormerex.lormerex.core.floaty.BaseResizableFloatyWindow.ViewSupplier p1) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.createWindow");
        }
        public static Object createForRuntime(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.createForRuntime");
        }
        public static Object i(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.i");
        }
        public static Object o(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Floaty.Companion.o");
        }
    }
}
