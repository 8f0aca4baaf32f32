// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.timing.TimedTaskManager (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.timing;

public class TimedTaskManager {
    public static Object n(Throwable p0) {
        throw org.lormerex.lormerex.StandIns.missing("TimedTaskManager.n");
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("TimedTaskManager.lazyValue");
    }
    public static Object createValue() {
        throw org.lormerex.lormerex.StandIns.missing("TimedTaskManager.createValue");
    }
}
