// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.threads.VolatileDisposeNativeObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.threads;

public class VolatileDisposeNativeObject {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object handleArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("VolatileDisposeNativeObject.Companion.handleArgs");
        }
        public static Object handleValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("VolatileDisposeNativeObject.Companion.handleValue");
        }
        public static Object invokeArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("VolatileDisposeNativeObject.Companion.invokeArgs");
        }
    }
}
