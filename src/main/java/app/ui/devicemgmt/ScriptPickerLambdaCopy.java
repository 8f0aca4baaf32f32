/*
 * Restart lambda for the script picker: when invoked with a composer it calls
 * ScriptPickerUi.INSTANCE.ScriptPicker again with the values captured at construction and flags
 * built from the stored changed field.
 */
package app.ui.devicemgmt;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured values to ScriptPickerUi.ScriptPicker. bottomPadding is an ordinary argument placed
 * before modifier and goes on unchanged.
 */
public final class ScriptPickerLambdaCopy implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final List recentScripts;
    public final String selectedScriptId;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final Function1 onPick;
    public final kotlin.jvm.functions.Function0 onManageLibrary;
    public final int bottomPadding;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    /**
     * The constructor, the fields and the call in invoke all use one order; onDismiss and
     * onManageLibrary are both Function0, so a swap here would compile and change which action
     * runs.
     */
    public ScriptPickerLambdaCopy(boolean visible, List recentScripts, String selectedScriptId, kotlin.jvm.functions.Function0 onDismiss, Function1 onPick, kotlin.jvm.functions.Function0 onManageLibrary, int bottomPadding, androidx.compose.ui.Modifier modifier, int changed) {
        this.visible = visible;
        this.recentScripts = recentScripts;
        this.selectedScriptId = selectedScriptId;
        this.onDismiss = onDismiss;
        this.onPick = onPick;
        this.onManageLibrary = onManageLibrary;
        this.bottomPadding = bottomPadding;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).getClass();
        // Example: a captured changed of 0 reaches the picker as updateChangedFlags(1); the
        // trailing 0 in the call is a constant, not a field.
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ScriptPickerUi.INSTANCE.ScriptPicker(visible, recentScripts, selectedScriptId, onDismiss, onPick, onManageLibrary, bottomPadding, modifier, composer2, updateChangedFlags, 0);
        return kotlin.Unit.INSTANCE;
    }
}
