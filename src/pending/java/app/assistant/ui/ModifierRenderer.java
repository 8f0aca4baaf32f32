package app.assistant.ui;

import androidx.compose.ui.Modifier;

import app.helper.ConnectionViewModel;

public final class ModifierRenderer implements S7.o_2 {
    public final ConnectionViewModel.FaceState slot;
    public final long value;
    public final Modifier modifier;
    public final int flags;

    public ModifierRenderer(ConnectionViewModel.FaceState faceState, long value, Modifier modifier, int flags) {
        this.slot = faceState;
        this.value = value;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        ((Integer) changedArg).getClass();
        int updateChangedFlags = A0.w_2.F(this.flags | 1);
        // value is a primitive long captured once, so the indicator sees the same value on each
        // invoke. Bit 0 of flags is set, e.g. 0 becomes 1.
        AssistantUiComponents.AssistantFaceIndicator(this.slot, this.value, this.modifier, composer, updateChangedFlags);
        return D7.D_2.a;
    }
}
