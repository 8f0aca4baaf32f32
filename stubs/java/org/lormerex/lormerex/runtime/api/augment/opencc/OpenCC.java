// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.opencc;

public class OpenCC {
    public static Object u(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("OpenCC.u");
    }
    public static Object L(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("OpenCC.L");
    }
    public static Object l(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("OpenCC.l");
    }
}
