// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.ui.project.BuildActivity (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.ui.project;

public class BuildActivity {
    public static Object applyBuildText(org.lormerex.lormerex.ui.project.BuildActivity p0, java.lang.String p1) {
        throw org.lormerex.lormerex.StandIns.missing("BuildActivity.applyBuildText");
    }
    public static Object applyInputText(org.lormerex.lormerex.ui.project.BuildActivity p0, java.lang.String p1) {
        throw org.lormerex.lormerex.StandIns.missing("BuildActivity.applyInputText");
    }
    public static Object collectView(android.view.View p0, java.util.ArrayList p1) {
        throw org.lormerex.lormerex.StandIns.missing("BuildActivity.collectView");
    }
    public static Object convertText(java.lang.String p0) {
        throw org.lormerex.lormerex.StandIns.missing("BuildActivity.convertText");
    }
    public static Object describeEntry(org.lormerex.lormerex.ui.project.BuildActivity p0, java.util.Map.Entry p1) {
        throw org.lormerex.lormerex.StandIns.missing("BuildActivity.describeEntry");
    }
    public static void o0(org.lormerex.lormerex.ui.project.BuildActivity p0, android.view.View p1) {
        throw org.lormerex.lormerex.StandIns.missing("BuildActivity.o0");
    }
}
