// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.automator.UiObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
// An instance is a node a selector found (UiSelector): its bounds, parent and children.
package org.lormerex.lormerex.core.automator;

import android.graphics.Rect;
import android.view.accessibility.AccessibilityNodeInfo;

public class UiObject {
    private final AccessibilityNodeInfo node;

    public UiObject(AccessibilityNodeInfo node) {
        this.node = node;
    }

    /** Where the node is on the screen. */
    public Rect bounds() {
        Rect rect = new Rect();
        node.getBoundsInScreen(rect);
        return rect;
    }

    public UiObject parent() {
        AccessibilityNodeInfo parent = node.getParent();
        return parent == null ? null : new UiObject(parent);
    }

    public UiObject child(int index) {
        if (index < 0 || index >= node.getChildCount()) return null;
        AccessibilityNodeInfo child = node.getChild(index);
        return child == null ? null : new UiObject(child);
    }

    public static Object createRoot() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.createRoot");
    }
    public static Object buildValue() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.buildValue");
    }
    public static Object createValue() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.createValue");
    }
    public static Object initValue() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.initValue");
    }
    public static Object obtainValue() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.obtainValue");
    }
    public static Object provideValue() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.provideValue");
    }
    public static Object p() {
        throw org.lormerex.lormerex.StandIns.missing("UiObject.p");
    }
}
