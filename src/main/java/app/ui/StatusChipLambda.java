/*
 * Captures the arguments of ModelSettingsHeader.StatusChip so Compose can redraw the chip as a
 * Function2 taking a Composer. invoke ignores the incoming mask and runs the stored changedFlags
 * through updateChangedFlags with bit 0 set. It then passes text, painter, color, enabled and the
 * click handler in field order, followed by the composer, that mask and otherFlags.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的聊天卡片参数透传
 */
public final class StatusChipLambda implements Function2 {
    public final String text;
    /**
     * Named style but typed as a Painter, which is what StatusChip receives in second position.
     */
    public final androidx.compose.ui.graphics.painter.Painter style;
    public final long color;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changedFlags;
    public final int otherFlags;

    /**
     * changedFlags is ORed with 1 before updateChangedFlags. otherFlags reaches StatusChip unchanged as its
     * last argument.
     */
    public StatusChipLambda(String text, androidx.compose.ui.graphics.painter.Painter style, long color, boolean enabled, Function0 onClick,
            int changedFlags, int otherFlags) {
        this.text = text;
        this.style = style;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.otherFlags = otherFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        // With changedFlags 0, updateChangedFlags receives 1. color, a long, passes through untouched.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        ModelSettingsHeader.StatusChip(text, style, color, enabled, onClick, composer, changed, otherFlags);
        return kotlin.Unit.INSTANCE;
    }
}
