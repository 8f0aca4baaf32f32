// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.util.AndroidUtils (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.util;

public class AndroidUtils {
    public static class SystemProperties {
        public static Object lazyConfig() {
            throw org.lormerex.lormerex.StandIns.missing("AndroidUtils.SystemProperties.lazyConfig");
        }
        public static Object lazyState() {
            throw org.lormerex.lormerex.StandIns.missing("AndroidUtils.SystemProperties.lazyState");
        }
        public static Object lazyValue() {
            throw org.lormerex.lormerex.StandIns.missing("AndroidUtils.SystemProperties.lazyValue");
        }
    }
}
