package app.ui.settings;

import T.v1_2;

public final class SettingsTopBarContent implements S7.o_2 {
    public final S7.a_2<D7.D_2> onBack;

    public SettingsTopBarContent(S7.a_2<D7.D_2> onBack) {
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        W.k selectedComposer = (W.k) composer;
        int flags = ((Number) changedFlags).intValue();
        // Drawing is skipped only when the low two bits are 0b10 and t() returns true.
        boolean skippable = (flags & 0b11) == 0b10 && selectedComposer.t();
        if (skippable) {
            selectedComposer.x();
        } else {
            e0.a_2 backIcon = ScreenSingletons.backIcon;
            // onBack is the first argument and the shared ScreenSingletons.backIcon the sixth. The
            // other arguments are fixed.
            v1_2.b(onBack, null, false, null, null, backIcon, selectedComposer, 0b110000000000000000, 0x1e);
        }
        return D7.D_2.a;
    }
}
