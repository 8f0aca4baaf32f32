package app.ui.screen;

import app.log.ConsoleLogBuffer;

import kotlin.jvm.functions.Function1;

/**
 * Re-invokes ConsoleScreen with the arguments it captured.
 */
public final class ScreenInvokerAlt implements kotlin.jvm.functions.Function2 {

    public final Function1 onBack;

    public final kotlin.jvm.functions.Function0 onConfirm;

    public final Function1 onSelect;

    public final Function1 onChange;

    public final kotlin.jvm.functions.Function0 onRetry;

    public final kotlin.jvm.functions.Function0 onClose;

    public final Function1 onItemClick;

    public final int flags;

    public final ConsoleViewModel state;

    public final ConsoleLogBuffer theme;

    public final int changedFlags;

    public final int changedFlags2;

    public ScreenInvokerAlt(Function1 function1, kotlin.jvm.functions.Function0 function0, Function1 function12, Function1 function13, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function0 function03, Function1 function14, int i, ConsoleViewModel action3, ConsoleLogBuffer i2, int i3, int i4) {
        this.onBack = function1;
        this.onConfirm = function0;
        this.onSelect = function12;
        this.onChange = function13;
        this.onRetry = function02;
        this.onClose = function03;
        this.onItemClick = function14;
        this.flags = i;
        this.state = action3;
        this.theme = i2;
        this.changedFlags = i3;
        this.changedFlags2 = i4;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The incoming changed value is unused; the captured changedFlags is used instead.
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composer;
        ((Integer) changed).intValue();
        // Bit 0 is always set before the flags are passed on; changedFlags2 goes through
        // unchanged.
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ProjectItemComposables.ConsoleScreen(this.onBack, this.onConfirm, this.onSelect, this.onChange, this.onRetry, this.onClose, this.onItemClick, this.flags, this.state, this.theme, composer2, updatedFlags, this.changedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
