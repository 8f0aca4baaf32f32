/*
 * A recompose callback for OptionsDialog. It captures every argument of one call: three booleans,
 * two strings, three no-argument callbacks, four one-argument callbacks and two changed-flag
 * words. When Compose invokes it with a Composer, it repeats that call. Only the flag words are
 * adjusted; every other value is forwarded as stored.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;

public final class ComposeOptionsDialog implements kotlin.jvm.functions.Function2 {
    public final boolean visible;
    public final boolean checked;
    public final boolean enabled;
    public final String title;
    public final String message;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onConfirm;
    public final kotlin.jvm.functions.Function0 onCancel;
    public final Function1 onTitleChange;
    public final Function1 onMessageChange;
    public final Function1 onCheckedChange;
    public final Function1 onEnabledChange;
    public final int changed;
    /**
     * The second flag word. It covers the parameters beyond those the first word can hold.
     */
    public final int changed1;

    public ComposeOptionsDialog(boolean visible, boolean checked, boolean enabled, String title, String message,
            kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onConfirm, kotlin.jvm.functions.Function0 onCancel, Function1 onTitleChange, Function1 onMessageChange,
            Function1 onCheckedChange, Function1 onEnabledChange, int changed, int changed1) {
        this.visible = visible;
        this.checked = checked;
        this.enabled = enabled;
        this.title = title;
        this.message = message;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onTitleChange = onTitleChange;
        this.onMessageChange = onMessageChange;
        this.onCheckedChange = onCheckedChange;
        this.onEnabledChange = onEnabledChange;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The second argument o1 is not read; the stored flag words replace it.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Only the first flag word gets bit 0 forced on; changed1 reaches updateChangedFlags as it is. The
        // two words stay separate because OptionsDialog takes both as trailing arguments.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int flags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed1);
        // Argument order must match OptionsDialog's parameter list exactly. The callbacks share
        // the Function0 and Function1 types, so a swapped pair would still compile.
        EditorDialogsKt.OptionsDialog(visible, checked, enabled, title, message, onDismiss, onConfirm, onCancel,
                onTitleChange, onMessageChange, onCheckedChange, onEnabledChange, composer, flags, flags1);
        return kotlin.Unit.INSTANCE;
    }
}
