/*
 * Holds the arguments of one TextFieldDialog call and replays them on each invoke, adding only the
 * composer and an adjusted flag word. The second invoke argument is never read, so there is no
 * skip path, and every invoke calls TextFieldDialog.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;

/**
 * Replays TextFieldDialog by position. enabled, singleLine and placeholder are Strings and
 * onValueChange is a boolean, so argument order matters, not the names.
 */
public final class TextFieldContent implements kotlin.jvm.functions.Function2 {
    public final String value;
    public final Function1 label;
    public final String enabled;
    public final String singleLine;
    public final String placeholder;
    public final boolean onValueChange;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final int changed;

    public TextFieldContent(String value, Function1 label, String enabled, String singleLine, String placeholder,
            boolean onValueChange, kotlin.jvm.functions.Function0 onConfirm, int changed) {
        this.value = value;
        this.label = label;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.placeholder = placeholder;
        this.onValueChange = onValueChange;
        this.onConfirm = onConfirm;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Bit 0 is set on a copy, so changed = 8 sends 9 and changed = 9 sends 9 again. The stored
        // field is never modified.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        EditorDialogsKt.TextFieldDialog(value, label, enabled, singleLine, placeholder, onValueChange, onConfirm,
                composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
