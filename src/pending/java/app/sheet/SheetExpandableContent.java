package app.sheet;

import D7.D_2;

import kotlin.jvm.functions.Function1;

/**
 * Renders sortAndViewPanel at full width, using a modifier it builds itself.
 */
public final class SheetExpandableContent implements S7.o_2 {
    public final ProjectViewMode sheetState;
    public final Function1<ProjectViewMode, D_2> onStateChange;
    public final ProjectSortType value;
    public final boolean enabled;
    public final Function1<ProjectSortType, D_2> onValueChange;
    public final S7.a_2<D_2> onDismiss;
    public final float offset;
    public final Function1<Float, D_2> onOffsetChange;

    public SheetExpandableContent(ProjectViewMode sheetState, Function1<? super ProjectViewMode, D_2> onStateChange, ProjectSortType value, boolean enabled, Function1<? super ProjectSortType, D_2> onValueChange, S7.a_2<D_2> onDismiss, float offset, Function1<? super Float, D_2> onOffsetChange) {
        this.sheetState = sheetState;
        // These generic casts are unchecked and erased at runtime, so a wrongly typed callback
        // fails only when it is called.
        this.onStateChange = (Function1<ProjectViewMode, D_2>) onStateChange;
        this.value = value;
        this.enabled = enabled;
        this.onValueChange = (Function1<ProjectSortType, D_2>) onValueChange;
        this.onDismiss = onDismiss;
        this.offset = offset;
        this.onOffsetChange = (Function1<Float, D_2>) onOffsetChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        W.k composer2 = (W.k) obj;
        // The inverse of the skip check in the other classes. This class draws unless the low two
        // bits equal 2 and composer2.t() is true.
        if ((((Number) obj2).intValue() & 3) != 2 || !composer2.t()) {
            // Passes a fixed flag value rather than a stored changed field, and always builds the
            // modifier with g_2.e(..., 1.0f).
            SortMenuComponents.sortAndViewPanel(this.sheetState, this.onStateChange, this.value, this.enabled, this.onValueChange, this.onDismiss, this.offset, this.onOffsetChange, androidx.compose.foundation.layout.g_2.e(androidx.compose.ui.d_2.a_2.a, 1.0f), composer2, 100663296);
        } else {
            composer2.x();
        }
        return D_2.a;
    }
}
