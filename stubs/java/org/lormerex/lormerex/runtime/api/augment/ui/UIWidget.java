// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.ui.UIWidget (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.ui;

public class UIWidget {
    public static Object e(Object[] p0, org.mozilla.javascript.Scriptable p1, org.mozilla.javascript.Context p2, Object[] p3) {
        throw org.lormerex.lormerex.StandIns.missing("UIWidget.e");
    }
}
