// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.pinyin;

public class Pinyin {
    public static Object o(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Pinyin.o");
    }
    public static Object h(Integer p0, Object p1) {
        throw org.lormerex.lormerex.StandIns.missing("Pinyin.h");
    }
    public static Object n(Integer p0, Object p1) {
        throw org.lormerex.lormerex.StandIns.missing("Pinyin.n");
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("Pinyin.lazyValue");
    }
}
