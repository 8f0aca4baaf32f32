/*
 * Wraps one SortMenuComponents.viewModeItem call as a Kotlin Function2. The constructor captures
 * five call arguments and a flag int, and each invoke replays them against the Composer passed as
 * its first argument, then returns Unit.
 */
package app.sheet;


import kotlin.Unit;

/**
 * Holds the arguments for SortMenuComponents.viewModeItem, in its parameter order.
 */
public final class SheetActionContent implements kotlin.jvm.functions.Function2 {
    public final ProjectViewMode sheetState;
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final SheetColorSet colors;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * Raw flag int. invoke ORs in 1 before updateChangedFlags, so 4 becomes 5 and 5 stays 5.
     */
    public final int changed;

    public SheetActionContent(ProjectViewMode sheetState, boolean enabled, kotlin.jvm.functions.Function0 onClick, SheetColorSet colors, androidx.compose.ui.Modifier modifier, int changed) {
        this.sheetState = sheetState;
        this.enabled = enabled;
        this.onClick = onClick;
        this.colors = colors;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // changed gets bit 1 set before updateChangedFlags. The second invoke argument is unused.
        SortMenuComponents.viewModeItem(this.sheetState, this.enabled, this.onClick, this.colors, this.modifier, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        // Unit is returned because callers see a Kotlin function, not a Java void.
        return Unit.INSTANCE;
    }
}
