// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.ui.floating.CircularMenu (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.ui.floating;

public class CircularMenu {
    public static Object c(CircularMenu p0) {
        throw org.lormerex.lormerex.StandIns.missing("CircularMenu.c");
    }
    public static Object e(CircularMenu p0) {
        throw org.lormerex.lormerex.StandIns.missing("CircularMenu.e");
    }
    public static Object o(CircularMenu p0) {
        throw org.lormerex.lormerex.StandIns.missing("CircularMenu.o");
    }
}
