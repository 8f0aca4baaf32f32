/*
 * Composable lambda that, when invoked with a Composer, calls SortMenuComponents.selectionBar with
 * four values and a change mask captured at construction, then returns Unit.
 */
package app.sheet;


import kotlin.Unit;

public final class SheetBodyContent implements kotlin.jvm.functions.Function2 {
    public final boolean expanded;
    public final DrawSurface sheetState;
    public final boolean enabled;
    public final SheetColorSet colors;
    public final int changed;

    /**
     * Every field is final, so each invoke passes the same captured values; new inputs need a new
     * instance.
     */
    public SheetBodyContent(boolean expanded, DrawSurface sheetState, boolean enabled, SheetColorSet colors, int changed) {
        this.expanded = expanded;
        this.sheetState = sheetState;
        this.enabled = enabled;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Passes changed with bit 1 set through updateChangedFlags. The second invoke argument is ignored.
        SortMenuComponents.selectionBar(this.expanded, this.sheetState, this.enabled, this.colors, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
