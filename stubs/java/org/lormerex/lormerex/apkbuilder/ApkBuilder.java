// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.apkbuilder.ApkBuilder (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.apkbuilder;

public class ApkBuilder {
    public static Object lazyConfig() {
        throw org.lormerex.lormerex.StandIns.missing("ApkBuilder.lazyConfig");
    }
    public static Object lazyState() {
        throw org.lormerex.lormerex.StandIns.missing("ApkBuilder.lazyState");
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("ApkBuilder.lazyValue");
    }
}
