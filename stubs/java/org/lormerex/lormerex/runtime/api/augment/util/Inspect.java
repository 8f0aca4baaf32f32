// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.util.Inspect (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.util;

public class Inspect {
    public static Object k(String p0) {
        throw org.lormerex.lormerex.StandIns.missing("Inspect.k");
    }
    public static Object i() {
        throw org.lormerex.lormerex.StandIns.missing("Inspect.i");
    }
    public static Object l(String p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("Inspect.l");
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("Inspect.lazyValue");
    }
    public static Object formatWithContext(Ctx p0, String p1, String p2) {
        throw org.lormerex.lormerex.StandIns.missing("Inspect.formatWithContext");
    }

    public static class Ctx {
    }
}
