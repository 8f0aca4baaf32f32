// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.util.MorseCodeNativeObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.util;

public class MorseCodeNativeObject {
    public static final Companion Companion = new Companion();

    public static Object m0(MorseCodeNativeObject p0) {
        throw org.lormerex.lormerex.StandIns.missing("MorseCodeNativeObject.m0");
    }
    public static Object n0(MorseCodeNativeObject p0) {
        throw org.lormerex.lormerex.StandIns.missing("MorseCodeNativeObject.n0");
    }

    public static class Companion {
        public static Object d(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("MorseCodeNativeObject.Companion.d");
        }
        public static Object invokeArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("MorseCodeNativeObject.Companion.invokeArgs");
        }
    }
}
