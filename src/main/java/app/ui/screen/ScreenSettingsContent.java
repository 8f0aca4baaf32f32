/*
 * A recompose callback. When Compose runs it again with a Composer, it repeats the TabSettings
 * call with the tab and selection callback it captured.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;

/**
 * Replays TabSettings for one tab; bit 0 of changed is always set before updateChangedFlags receives it.
 */
public final class ScreenSettingsContent implements kotlin.jvm.functions.Function2 {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // The o1 argument is not read. The flags come only from the stored changed word.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ExploreScreensKt.TabSettings(tab, onSelect, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
