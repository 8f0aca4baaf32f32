// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.colors.ColorNativeObject (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.colors;

public class ColorNativeObject {

    public static class Setter {
        public static Object applyArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.applyArgs");
        }
        public static Object applyValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.applyValue");
        }
        public static Object convertValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.convertValue");
        }
        public static Object createInScope(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.createInScope");
        }
        public static Object currentValue(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.currentValue");
        }
        public static Object getDefault(org.mozilla.javascript.Scriptable p0) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.getDefault");
        }
        public static Object invokeWithArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.invokeWithArgs");
        }
        public static Object resolveValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.resolveValue");
        }
        public static Object setFromObject(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.setFromObject");
        }
        public static Object setFromValue(Object p0, org.mozilla.javascript.Scriptable p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.setFromValue");
        }
        public static Object setWithArgs(org.mozilla.javascript.Scriptable p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.Setter.setWithArgs");
        }
    }
    public static Object lazyState() {
        throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.lazyState");
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("ColorNativeObject.lazyValue");
    }
}
