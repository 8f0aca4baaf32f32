/*
 * Captures every LabeledDialog argument at construction and, on each invoke, passes them back
 * unchanged in the same order, adding the composer and one flag word. The second invoke argument
 * is never read, so there is no skip check here, and every invoke reaches LabeledDialog.
 */
package app.ui.screen;

/**
 * Replays LabeledDialog with fixed arguments. Despite its name, onDismiss is an int used as the
 * change bits, and bit 0 is always forced on. The transition fields carry a long and a String.
 */
public final class LabeledTextContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.internal.ComposableLambda enterContent;
    public final long enterTransition;
    public final String exitTransition;
    public final String content;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onChanged;
    public final androidx.compose.runtime.internal.ComposableLambda onConfirm;
    public final int onDismiss;

    public LabeledTextContent(androidx.compose.runtime.internal.ComposableLambda enterContent, long enterTransition, String exitTransition, String content,
            boolean enabled, kotlin.jvm.functions.Function0 onChanged, androidx.compose.runtime.internal.ComposableLambda onConfirm, int onDismiss) {
        this.enterContent = enterContent;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.content = content;
        this.enabled = enabled;
        this.onChanged = onChanged;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Bit 0 is set on a copy, so a stored value of 4 sends 5 to updateChangedFlags and 5 stays
        // 5. The field itself never changes, so repeated invokes pass identical flags.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(onDismiss | 1);
        EditorDialogsKt.LabeledDialog(enterContent, enterTransition, exitTransition, content, enabled, onChanged,
                onConfirm, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
