/*
 * Restarts one of two composables with captured arguments: kind 0 calls
 * ScriptPickerUi.RecentScriptRow with owner as a ScriptPickOption, and any other kind calls
 * ExceptionDialog with owner as a TaskBoardItem. Both pass enabled, onClick, the composer and the
 * adjusted flags.
 */
package app.ui.devicemgmt;

import app.ui.screen.ScriptPickOption;
import app.ui.screen.TaskBoardItem;

public final class ComposeCallAdapter6 implements kotlin.jvm.functions.Function2 {

    public final int kind;

    /**
     * The runtime type of owner must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object owner;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final int changed;

    public ComposeCallAdapter6(Object owner, boolean enabled, kotlin.jvm.functions.Function0 onClick, int changed, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                // Example: a captured changed of 4 becomes 5 after OR-ing 1, and
                // updateChangedFlags then adjusts that value for the restarted call.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ScriptPickerUi.RecentScriptRow((ScriptPickOption) owner, enabled, onClick, composer2, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
                ((Integer) changed).intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ExceptionDialog.ExceptionDialog((TaskBoardItem) owner, enabled, onClick, composer2, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
