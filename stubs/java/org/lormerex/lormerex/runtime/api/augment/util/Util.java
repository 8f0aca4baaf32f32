// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.util.Util (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.util;

public class Util {
    public static Object j(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Util.j");
    }
    public static Object t(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("Util.t");
    }
    public static Object s(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("Util.s");
    }

    public static class RegularFunction {

        public static class Companion {
            public static Object createInScope(org.mozilla.javascript.Scriptable p0) {
                throw org.lormerex.lormerex.StandIns.missing("Util.RegularFunction.Companion.createInScope");
            }
        }
    }
}
