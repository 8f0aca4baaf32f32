// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.pinyin.PinyinCore (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.pinyin;

public class PinyinCore {
    public static Object a(Integer p0, Object p1) {
        throw org.lormerex.lormerex.StandIns.missing("PinyinCore.a");
    }
    public static Object b(Integer p0, Object p1) {
        throw org.lormerex.lormerex.StandIns.missing("PinyinCore.b");
    }
    public static Object e(Integer p0, Object p1) {
        throw org.lormerex.lormerex.StandIns.missing("PinyinCore.e");
    }
}
