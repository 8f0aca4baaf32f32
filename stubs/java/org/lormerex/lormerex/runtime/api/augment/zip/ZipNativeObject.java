// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.zip;

public class ZipNativeObject {
    public static Object v0(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.v0");
    }
    public static final Companion Companion = new Companion();

    public static Object handleUnpackResult(ZipNativeObject p0, Object p1, unpack.Unpacker.UnpackResult p2) {
        throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.handleUnpackResult");
    }


    public static class Companion {
        public static Object convertValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.convertValue");
        }
        public static Object createInScope(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.createInScope");
        }
        public static Object currentValue(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.currentValue");
        }
        public static Object m(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.m");
        }
        public static Object processArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.processArgs");
        }
        public static Object processValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.processValue");
        }
        public static Object wrapValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ZipNativeObject.Companion.wrapValue");
        }
    }
}
