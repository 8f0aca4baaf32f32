package app.sheet;

import A0.w_2;

import D7.D_2;

import kotlin.jvm.functions.Function1;

/**
 * Holds the arguments for SortMenuComponents.sortAndViewPanel, including a caller-supplied
 * modifier. SheetExpandableContent builds its own modifier instead.
 */
public final class SheetTitleContent implements S7.o_2 {
    public final ProjectViewMode sheetState;
    public final Function1 onStateChange;
    public final ProjectSortType value;
    public final boolean enabled;
    public final Function1 onValueChange;
    public final S7.a_2 onDismiss;
    public final float offset;
    public final Function1 onOffsetChange;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;

    public SheetTitleContent(ProjectViewMode sheetState, Function1 onStateChange, ProjectSortType value, boolean enabled, Function1 onValueChange, S7.a_2 onDismiss, float offset, Function1 onOffsetChange, androidx.compose.ui.d_2 modifier, int changed) {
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
        // The first invoke argument is cast to W.k. changed gets bit 1 set before w_2.F, and the
        // second argument is unused.
        SortMenuComponents.sortAndViewPanel(this.sheetState, this.onStateChange, this.value, this.enabled, this.onValueChange, this.onDismiss, this.offset, this.onOffsetChange, this.modifier, (W.k) obj, w_2.F(this.changed | 1));
        return D_2.a;
    }
}
