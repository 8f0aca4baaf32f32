package app.sheet;

import A0.w_2;

import D7.D_2;

/**
 * Holds the arguments for SortMenuComponents.viewModeItem, in its parameter order.
 */
public final class SheetActionContent implements S7.o_2 {
    public final ProjectViewMode sheetState;
    public final boolean enabled;
    public final S7.a_2 onClick;
    public final SheetColorSet colors;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;

    public SheetActionContent(ProjectViewMode sheetState, boolean enabled, S7.a_2 onClick, SheetColorSet colors, androidx.compose.ui.d_2 modifier, int changed) {
        this.sheetState = sheetState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // changed gets bit 1 set before w_2.F. The second invoke argument is unused.
        SortMenuComponents.viewModeItem(this.sheetState, this.enabled, this.onClick, this.colors, this.modifier, (W.k) obj, w_2.F(this.changed | 1));
        return D_2.a;
    }
}
