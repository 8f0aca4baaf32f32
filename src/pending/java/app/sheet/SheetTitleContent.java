/*
 * Packages a SortMenuComponents.sortAndViewPanel call, including a caller-chosen modifier, as a
 * Kotlin Function2. invoke reads the Composer from its first argument and forwards the nine stored
 * values plus an adjusted flag int. The stored state is therefore reused unchanged across invokes.
 */
package app.sheet;


import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Holds the arguments for SortMenuComponents.sortAndViewPanel, including a caller-supplied
 * modifier. SheetExpandableContent builds its own modifier instead.
 */
public final class SheetTitleContent implements kotlin.jvm.functions.Function2 {
    public final ProjectViewMode sheetState;
    /**
     * Declared raw, so the compiler does not check the callback's argument type here.
     */
    public final Function1 onStateChange;
    public final ProjectSortType value;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final float offset;
    public final Function1 onOffsetChange;
    /**
     * Passed through to sortAndViewPanel as its modifier argument. This class adds nothing to it.
     */
    public final androidx.compose.ui.Modifier modifier;
    /**
     * invoke sends updateChangedFlags(changed | 1), so with changed = 8 the call receives the
     * result for 9.
     */
    public final int changed;

    public SheetTitleContent(ProjectViewMode sheetState, Function1 onStateChange, ProjectSortType value, boolean enabled, Function1 onValueChange, kotlin.jvm.functions.Function0 onDismiss, float offset, Function1 onOffsetChange, androidx.compose.ui.Modifier modifier, int changed) {
        this.sheetState = sheetState;
        this.onStateChange = onStateChange;
        this.value = value;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.offset = offset;
        this.onOffsetChange = onOffsetChange;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first invoke argument is cast to Composer. changed gets bit 1 set before updateChangedFlags, and the
        // second argument is unused.
        SortMenuComponents.sortAndViewPanel(this.sheetState, this.onStateChange, this.value, this.enabled, this.onValueChange, this.onDismiss, this.offset, this.onOffsetChange, this.modifier, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
