// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.util.TextUtils (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.util;

public class TextUtils {
    public static Object lazyConfig() {
        throw org.lormerex.lormerex.StandIns.missing("TextUtils.lazyConfig");
    }
    public static Object lazyState() {
        throw org.lormerex.lormerex.StandIns.missing("TextUtils.lazyState");
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("TextUtils.lazyValue");
    }
}
