// Stand-in for the legacy JavaScript runtime's activity
// org.lormerex.lormerex.ui.storage.TrashActivity (the runtime is not in the tree): only the members
// the tree's fragments call, under the names they call. What these members computed in the runtime
// can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.ui.storage;

public class TrashActivity extends androidx.appcompat.app.AppCompatActivity {
    public static void E(TrashActivity p0, org.lormerex.lormerex.storage.history.TrashEntities.TrashItem p1) {
        throw org.lormerex.lormerex.StandIns.missing("TrashActivity.E");
    }
    public static Object handleStatsRow(TrashActivity p0, org.lormerex.lormerex.storage.history.TrashStatsRow p1, Long p2) {
        throw org.lormerex.lormerex.StandIns.missing("TrashActivity.handleStatsRow");
    }
}
