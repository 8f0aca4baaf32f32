// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs$Companion$applyBuiltDialogProperties$2$listener$1 (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.dialogs;

public class Dialogs$Companion$applyBuiltDialogProperties$2$listener$1 {
    public static Object handleBackInvoked(Dialogs$Companion$applyBuiltDialogProperties$2$listener$1 p0, org.lormerex.lormerex.core.ui.dialog.JsDialog p1) {
        throw org.lormerex.lormerex.StandIns.missing("Dialogs$Companion$applyBuiltDialogProperties$2$listener$1.handleBackInvoked");
    }
}
