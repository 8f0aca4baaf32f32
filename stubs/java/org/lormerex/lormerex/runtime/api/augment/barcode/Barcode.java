// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.barcode.Barcode (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.barcode;

public class Barcode {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object a(Object p0) {
            throw org.lormerex.lormerex.StandIns.missing("Barcode.Companion.a");
        }
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Barcode.Companion.applyArgs");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Barcode.Companion.handleArgs");
        }
        public static Object b(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Barcode.Companion.b");
        }
        public static Object detect(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Barcode.Companion.detect");
        }
    }
}
