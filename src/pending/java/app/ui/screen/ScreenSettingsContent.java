package app.ui.screen;

import kotlin.jvm.functions.Function1;

/**
 * Replays TabSettings for one tab; bit 0 of changed is always set before A0.w_2.F receives it.
 */
public final class ScreenSettingsContent implements S7.o_2 {
    public final ExploreTab tab;
    public final Function1 onSelect;
    public final int changed;

    public ScreenSettingsContent(ExploreTab tab, Function1 onSelect, int changed) {
        this.tab = tab;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        int flags = A0.w_2.F(changed | 1);
        ExploreScreensKt.TabSettings(tab, onSelect, composer, flags);
        return D7.D_2.a;
    }
}
