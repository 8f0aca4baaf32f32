// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.colors.Colors (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.colors;

public class Colors {
    public static Object S(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Colors.S");
    }
    public static Object o(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Colors.o");
    }
    public static Object w(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Colors.w");
    }
    public static Object j0(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("Colors.j0");
    }
    public static Object createDefault() {
        throw org.lormerex.lormerex.StandIns.missing("Colors.createDefault");
    }
    public static Object getColorTable() {
        throw org.lormerex.lormerex.StandIns.missing("Colors.getColorTable");
    }
    public static Object supplyDefault() {
        throw org.lormerex.lormerex.StandIns.missing("Colors.supplyDefault");
    }
}
