// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.automator.UiObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.core.automator;

public class UiObject {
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
