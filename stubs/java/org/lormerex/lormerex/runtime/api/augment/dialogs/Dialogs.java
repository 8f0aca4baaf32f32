// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.dialogs;

public class Dialogs {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.applyArgs");
        }
        public static Object handleBackInvoked(org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs.Companion p0, org.lormerex.lormerex.core.ui.dialog.JsDialog p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.handleBackInvoked");
        }
        public static Object invokeCallback(org.lormerex.lormerex.rhino.TopLevelScope p0, org.lormerex.lormerex.runtime.ScriptRuntime p1, org.mozilla.javascript.BaseFunction p2, Object[] p3) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.invokeCallback");
        }
        public static Object invokeListener(org.lormerex.lormerex.rhino.TopLevelScope p0, org.lormerex.lormerex.runtime.ScriptRuntime p1, org.mozilla.javascript.BaseFunction p2, Object[] p3) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.invokeListener");
        }
        public static Object C(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.C");
        }
        public static Object E(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.E");
        }
        public static Object M(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.M");
        }
        public static Object alert(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.alert");
        }
        public static Object confirm(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.confirm");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Dialogs.Companion.callWithArgs");
        }
    }
    public static Object callWithValuesAndNames(org.lormerex.lormerex.runtime.ScriptRuntime p0, String p1, int[] p2, String[] p3, org.lormerex.lormerex.rhino.TopLevelScope p4, Object[] p5) {
        throw org.lormerex.lormerex.StandIns.missing("Dialogs.callWithValuesAndNames");
    }
    public static Object callWithArray(org.mozilla.javascript.NativeArray p0, org.lormerex.lormerex.runtime.ScriptRuntime p1, String p2, org.lormerex.lormerex.rhino.TopLevelScope p3, Object[] p4) {
        throw org.lormerex.lormerex.StandIns.missing("Dialogs.callWithArray");
    }
}
