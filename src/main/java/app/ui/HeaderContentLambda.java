package app.ui;

import kotlin.jvm.functions.Function1;

import app.llm.LlmConfig;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的 Header/内容包装 Action
 */
public final class HeaderContentLambda implements Function2 {
    /**
     * Holds every ModelSettingsHeader argument so the call can be repeated with the same values.
     * The field order matches the call order.
     */
    public final String text;
    public final LlmConfig icon;
    public final boolean enabled;
    public final boolean selected;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final Function0 onSecondary;
    public final Function1 content;
    public final androidx.compose.ui.Modifier modifier;
    public final int flags;

    public HeaderContentLambda(String text, LlmConfig icon, boolean enabled, boolean selected,
            Function0 onClick, Function0 onLongClick, Function0 onDismiss,
            Function0 onSecondary, Function1 content, androidx.compose.ui.Modifier modifier, int flags) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is always forced on. Flags 0 becomes 1 and flags 8 becomes 9 before updateChangedFlags.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        ModelSettingsHeader.ModelSettingsHeader(text, icon, enabled, selected, onClick, onLongClick, onDismiss,
                onSecondary, content, modifier, composer, changed, 0);
        return kotlin.Unit.INSTANCE;
    }
}
