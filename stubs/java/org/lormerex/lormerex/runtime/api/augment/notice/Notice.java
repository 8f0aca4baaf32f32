// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.notice.Notice (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.notice;

public class Notice {
    public static final Companion Companion = new Companion();
    public static class Companion {
        public static Object defaultChannelId() {
            throw org.lormerex.lormerex.StandIns.missing("Notice.Companion.defaultChannelId");
        }
        public static Object send(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Notice.Companion.send");
        }
        public static Object d(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Notice.Companion.d");
        }
        public static Object initValue() {
            throw org.lormerex.lormerex.StandIns.missing("Notice.Companion.initValue");
        }
    }
    public static Object h() {
        throw org.lormerex.lormerex.StandIns.missing("Notice.h");
    }
}
