// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.util.FileUtils (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.util;

public class FileUtils {
    public static Object a(String p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("FileUtils.a");
    }
    public static Object b(String p0, kotlin.text.Regex p1) {
        throw org.lormerex.lormerex.StandIns.missing("FileUtils.b");
    }
    public static class TYPE {
        public static Object obtainValue() {
            throw org.lormerex.lormerex.StandIns.missing("FileUtils.TYPE.obtainValue");
        }
    }
}
