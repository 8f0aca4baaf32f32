package app.ui.screen;

/**
 * Replays LabeledDialog with fixed arguments. Despite its name, onDismiss is an int used as the
 * change bits, and bit 0 is always forced on. The transition fields carry a long and a String.
 */
public final class LabeledTextContent implements S7.o_2 {
    public final e0.a_2 enterContent;
    public final long enterTransition;
    public final String exitTransition;
    public final String content;
    public final boolean enabled;
    public final S7.a_2 onChanged;
    public final e0.a_2 onConfirm;
    public final int onDismiss;

    public LabeledTextContent(e0.a_2 enterContent, long enterTransition, String exitTransition, String content,
            boolean enabled, S7.a_2 onChanged, e0.a_2 onConfirm, int onDismiss) {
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
        W.k composer = (W.k) o;
        int flags = A0.w_2.F(onDismiss | 1);
        EditorDialogsKt.LabeledDialog(enterContent, enterTransition, exitTransition, content, enabled, onChanged,
                onConfirm, composer, flags);
        return D7.D_2.a;
    }
}
