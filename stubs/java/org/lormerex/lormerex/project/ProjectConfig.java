// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.project.ProjectConfig (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.project;

public class ProjectConfig {
    public static Object applyList(org.lormerex.lormerex.project.ProjectConfig p0, java.util.List p1) {
        throw org.lormerex.lormerex.StandIns.missing("ProjectConfig.applyList");
    }
    public static Object setAssets(java.util.List p0) {
        throw org.lormerex.lormerex.StandIns.missing("ProjectConfig.setAssets");
    }
    public static Object setVersionName(java.lang.String p0) {
        throw org.lormerex.lormerex.StandIns.missing("ProjectConfig.setVersionName");
    }
    public static Object transformString(java.lang.String p0) {
        throw org.lormerex.lormerex.StandIns.missing("ProjectConfig.transformString");
    }
}
