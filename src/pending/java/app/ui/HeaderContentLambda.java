package app.ui;

import kotlin.jvm.functions.Function1;

import app.llm.LlmConfig;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;

/**
 * 通用的 Header/内容包装 Action
 */
public final class HeaderContentLambda implements BinaryFunction {
    /**
     * Holds every ModelSettingsHeader argument so the call can be repeated with the same values.
     * The field order matches the call order.
     */
    public final String text;
    public final LlmConfig icon;
    public final boolean enabled;
    public final boolean selected;
    public final NullaryFunction onClick;
    public final NullaryFunction onLongClick;
    public final NullaryFunction onDismiss;
    public final NullaryFunction onSecondary;
    public final Function1 content;
    public final androidx.compose.ui.d_2 modifier;
    public final int flags;

    public HeaderContentLambda(String text, LlmConfig icon, boolean enabled, boolean selected,
            NullaryFunction onClick, NullaryFunction onLongClick, NullaryFunction onDismiss,
            NullaryFunction onSecondary, Function1 content, androidx.compose.ui.d_2 modifier, int flags) {
        this.text = text;
        this.icon = icon;
        this.enabled = enabled;
        this.selected = selected;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onSecondary = onSecondary;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
    }

    /**
     * changedArg is cast but its value is never used. Only the stored flags shape the value that
     * ModelSettingsHeader receives.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is always forced on. Flags 0 becomes 1 and flags 8 becomes 9 before A0.w_2.F.
        int changed = A0.w_2.F(flags | 1);
        Function1 content = this.content;
        androidx.compose.ui.d_2 modifier = this.modifier;
        ModelSettingsHeader.ModelSettingsHeader(text, icon, enabled, selected, onClick, onLongClick, onDismiss,
                onSecondary, content, modifier, composer, changed);
        return D7.D_2.a;
    }
}
