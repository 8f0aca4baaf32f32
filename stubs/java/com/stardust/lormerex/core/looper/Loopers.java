// Stand-in for the legacy JavaScript runtime's class
// com.stardust.lormerex.core.looper.Loopers (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package com.stardust.lormerex.core.looper;

public class Loopers {
    public static Object a() {
        throw org.lormerex.lormerex.StandIns.missing("Loopers.a");
    }
    public static Object b(com.stardust.lormerex.core.looper.Loopers p0) {
        throw org.lormerex.lormerex.StandIns.missing("Loopers.b");
    }
}
