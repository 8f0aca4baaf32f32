// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.model.explorer.ExplorerSorter (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.model.explorer;

import java.util.Comparator;

public class ExplorerSorter {
    public static int a(ExplorerItem p0, ExplorerItem p1) {
        throw org.lormerex.lormerex.StandIns.missing("ExplorerSorter.a");
    }
    public static int b(Comparator p0, ExplorerItem p1, ExplorerItem p2) {
        throw org.lormerex.lormerex.StandIns.missing("ExplorerSorter.b");
    }
    public static int c(Comparator p0, ExplorerItem p1, ExplorerItem p2) {
        throw org.lormerex.lormerex.StandIns.missing("ExplorerSorter.c");
    }
}
