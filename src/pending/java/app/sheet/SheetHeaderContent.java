package app.sheet;

import A0.w_2;

import D7.D_2;

/**
 * Holds the arguments for SortMenuComponents.optionRow. changed and defaults are kept as separate
 * ints.
 */
public final class SheetHeaderContent implements S7.o_2 {
    public final boolean enabled;
    public final S7.a_2 onClick;
    public final androidx.compose.ui.d_2 modifier;
    public final DrawSurface state;
    public final boolean visible;
    public final SheetColorSet colors;
    public final e0.a_2 shape;
    public final String label;
    public final int changed;
    public final int defaults;

    public SheetHeaderContent(boolean enabled, S7.a_2 onClick, androidx.compose.ui.d_2 modifier, DrawSurface state, boolean visible, SheetColorSet colors, e0.a_2 shape, String label, int changed, int defaults) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.state = state;
        this.visible = visible;
        this.colors = colors;
        this.shape = shape;
        this.label = label;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Only changed gets bit 1 set and passes through w_2.F. defaults is passed unchanged as
        // the last argument.
        SortMenuComponents.optionRow(this.enabled, this.onClick, this.modifier, this.state, this.visible, this.colors, this.shape, this.label, (W.k) obj, w_2.F(this.changed | 1), this.defaults);
        return D_2.a;
    }
}
