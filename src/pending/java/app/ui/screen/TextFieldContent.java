package app.ui.screen;

import kotlin.jvm.functions.Function1;

/**
 * Replays TextFieldDialog by position. enabled, singleLine and placeholder are Strings and
 * onValueChange is a boolean, so argument order matters, not the names.
 */
public final class TextFieldContent implements S7.o_2 {
    public final String value;
    public final Function1 label;
    public final String enabled;
    public final String singleLine;
    public final String placeholder;
    public final boolean onValueChange;
    public final S7.a_2 onConfirm;
    public final int changed;

    public TextFieldContent(String value, Function1 label, String enabled, String singleLine, String placeholder,
            boolean onValueChange, S7.a_2 onConfirm, int changed) {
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
        W.k composer = (W.k) o;
        int flags = A0.w_2.F(changed | 1);
        EditorDialogsKt.TextFieldDialog(value, label, enabled, singleLine, placeholder, onValueChange, onConfirm,
                composer, flags);
        return D7.D_2.a;
    }
}
