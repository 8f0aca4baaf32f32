package app.sheet;

import A0.w_2;

import D7.D_2;

/**
 * Holds the arguments for SortMenuComponents.sortTypeItem, in the same order as its parameters.
 */
public final class SheetDetailContent implements S7.o_2 {
    public final ProjectSortType sheetValue;
    public final boolean enabled;
    public final boolean visible;
    public final S7.a_2 onDismiss;
    public final S7.a_2 onExpand;
    public final SheetColorSet colors;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;

    public SheetDetailContent(ProjectSortType sheetValue, boolean enabled, boolean visible, S7.a_2 onDismiss, S7.a_2 onExpand, SheetColorSet colors, androidx.compose.ui.d_2 modifier, int changed) {
        this.sheetValue = sheetValue;
        this.enabled = enabled;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.onExpand = onExpand;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first invoke argument is cast to W.k. A different type throws ClassCastException.
        // changed gets bit 1 set and the second argument is unused.
        SortMenuComponents.sortTypeItem(this.sheetValue, this.enabled, this.visible, this.onDismiss, this.onExpand, this.colors, this.modifier, (W.k) obj, w_2.F(this.changed | 1));
        return D_2.a;
    }
}
