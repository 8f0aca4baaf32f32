// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.ocr.Ocr (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.ocr;

public class Ocr {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Ocr.Companion.applyArgs");
        }
        public static Object d(java.util.List p0, org.opencv.core.Rect p1) {
            throw org.lormerex.lormerex.StandIns.missing("Ocr.Companion.d");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Ocr.Companion.handleValue");
        }
        public static Object c(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Ocr.Companion.c");
        }
        public static Object e(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Ocr.Companion.e");
        }
    }
    public static Object handleResult(org.lormerex.lormerex.runtime.api.augment.ocr.Ocr p0, java.lang.Object p1) {
        throw org.lormerex.lormerex.StandIns.missing("Ocr.handleResult");
    }
    public static Object supplyValue(org.lormerex.lormerex.runtime.api.augment.ocr.Ocr p0) {
        throw org.lormerex.lormerex.StandIns.missing("Ocr.supplyValue");
    }
}
