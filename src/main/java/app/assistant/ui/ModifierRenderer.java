package app.assistant.ui;

import androidx.compose.ui.Modifier;

import app.helper.ConnectionViewModel;

public final class ModifierRenderer implements kotlin.jvm.functions.Function2 {
    public final ConnectionViewModel.AssistantMode mode;
    public final long color;
    public final Modifier modifier;
    public final int flags;

    public ModifierRenderer(ConnectionViewModel.AssistantMode faceState, long color, Modifier modifier, int flags) {
        this.mode = faceState;
        this.color = color;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        // color is a primitive long captured once, so the indicator sees the same color on each
        // invoke. Bit 0 of flags is set, e.g. 0 becomes 1.
        AssistantUiComponents.AssistantFaceIndicator(this.mode, this.color, this.modifier, composer, updateChangedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
