// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.ui.dialog.JsDialog (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.core.ui.dialog;

public class JsDialog {
    public static Object onDialogEvent(org.lormerex.lormerex.core.ui.dialog.JsDialog p0, java.lang.String p1, java.lang.String p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsDialog.onDialogEvent");
    }
}
