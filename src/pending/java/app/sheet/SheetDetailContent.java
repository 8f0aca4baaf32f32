/*
 * Composable lambda that calls SortMenuComponents.sortTypeItem again with a sort type, two flags,
 * two callbacks, colors, a modifier and a change mask, all captured when it is built.
 */
package app.sheet;


import kotlin.Unit;

public final class SheetDetailContent implements kotlin.jvm.functions.Function2 {
    public final ProjectSortType sheetValue;
    public final boolean enabled;
    public final boolean visible;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onExpand;
    public final SheetColorSet colors;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * changed keeps the change mask from the original call; it is never updated, so every
     * invocation derives the same flags from it.
     */
    public final int changed;

    /**
     * Stores every argument unchanged, with no checks, in the field of the same name.
     */
    public SheetDetailContent(ProjectSortType sheetValue, boolean enabled, boolean visible, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onExpand, SheetColorSet colors, androidx.compose.ui.Modifier modifier, int changed) {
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
        // The first invoke argument is cast to Composer. A different type throws ClassCastException.
        // changed gets bit 1 set and the second argument is unused.
        SortMenuComponents.sortTypeItem(this.sheetValue, this.enabled, this.visible, this.onDismiss, this.onExpand, this.colors, this.modifier, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
