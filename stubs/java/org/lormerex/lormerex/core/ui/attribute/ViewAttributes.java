// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.ui.attribute.ViewAttributes (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.core.ui.attribute;

public class ViewAttributes {
    public static Object intAction7Case1(ViewAttributes p0, Integer p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.intAction7Case1");
    }
    public static Object stringAction10Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction10Case0");
    }
    public static Object stringAction10Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction10Case1");
    }
    public static Object stringAction10Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction10Case2");
    }
    public static Object stringAction11Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction11Case0");
    }
    public static Object stringAction11Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction11Case1");
    }
    public static Object stringAction11Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction11Case2");
    }
    public static Object stringAction12Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction12Case0");
    }
    public static Object stringAction12Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction12Case1");
    }
    public static Object stringAction12Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction12Case2");
    }
    public static Object stringAction13Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction13Case0");
    }
    public static Object stringAction13Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction13Case1");
    }
    public static Object stringAction13Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction13Case2");
    }
    public static Object stringAction14Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction14Case0");
    }
    public static Object stringAction14Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction14Case1");
    }
    public static Object stringAction14Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction14Case2");
    }
    public static Object stringAction15Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction15Case0");
    }
    public static Object stringAction15Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction15Case1");
    }
    public static Object stringAction15Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction15Case2");
    }
    public static Object stringAction16Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction16Case0");
    }
    public static Object stringAction16Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction16Case1");
    }
    public static Object stringAction16Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction16Case2");
    }
    public static Object stringAction17Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction17Case0");
    }
    public static Object stringAction17Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction17Case1");
    }
    public static Object stringAction17Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction17Case2");
    }
    public static Object stringAction18Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction18Case0");
    }
    public static Object stringAction18Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction18Case1");
    }
    public static Object stringAction18Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction18Case2");
    }
    public static Object stringAction1Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction1Case0");
    }
    public static Object stringAction1Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction1Case1");
    }
    public static Object stringAction1Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction1Case2");
    }
    public static Object stringAction2Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction2Case0");
    }
    public static Object stringAction2Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction2Case1");
    }
    public static Object stringAction2Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction2Case2");
    }
    public static Object stringAction3Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction3Case0");
    }
    public static Object stringAction3Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction3Case1");
    }
    public static Object stringAction3Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction3Case2");
    }
    public static Object stringAction4Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction4Case0");
    }
    public static Object stringAction4Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction4Case1");
    }
    public static Object stringAction4Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction4Case2");
    }
    public static Object stringAction5Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction5Case0");
    }
    public static Object stringAction5Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction5Case1");
    }
    public static Object stringAction5Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction5Case2");
    }
    public static Object stringAction5Case3(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction5Case3");
    }
    public static Object stringAction6Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction6Case0");
    }
    public static Object stringAction6Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction6Case1");
    }
    public static Object stringAction6Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction6Case2");
    }
    public static Object stringAction7Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction7Case0");
    }
    public static Object stringAction7Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction7Case2");
    }
    public static Object stringAction8Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction8Case0");
    }
    public static Object stringAction8Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction8Case1");
    }
    public static Object stringAction8Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction8Case2");
    }
    public static Object stringAction9Case0(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction9Case0");
    }
    public static Object stringAction9Case1(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction9Case1");
    }
    public static Object stringAction9Case2(ViewAttributes p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("ViewAttributes.stringAction9Case2");
    }
}
