// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.automator.Automator$Companion$toGestureResultCallback$1 (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.automator;

public class Automator$Companion$toGestureResultCallback$1 {
    public static Object callCancelled(Object p0, org.mozilla.javascript.Context p1) {
        throw org.lormerex.lormerex.StandIns.missing("Automator$Companion$toGestureResultCallback$1.callCancelled");
    }
    public static Object callCompleted(Object p0, org.mozilla.javascript.Context p1) {
        throw org.lormerex.lormerex.StandIns.missing("Automator$Companion$toGestureResultCallback$1.callCompleted");
    }
}
