// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.App (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex;

public class App {
    public static Object g() {
        throw org.lormerex.lormerex.StandIns.missing("App.g");
    }
    public static Object b(java.util.ArrayList p0, java.util.ArrayList p1, org.lormerex.lormerex.timing.IntentTask p2) {
        throw org.lormerex.lormerex.StandIns.missing("App.b");
    }
}
