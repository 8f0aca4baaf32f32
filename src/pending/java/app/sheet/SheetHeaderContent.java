/*
 * Defers one SortMenuComponents.optionRow call. The constructor captures its eight arguments and
 * two ints, and invoke passes them back together with the Composer from its first argument,
 * returning Unit.
 */
package app.sheet;


import kotlin.Unit;

/**
 * Holds the arguments for SortMenuComponents.optionRow. changed and defaults are kept as separate
 * ints.
 */
public final class SheetHeaderContent implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final androidx.compose.ui.Modifier modifier;
    public final DrawSurface state;
    public final boolean visible;
    public final SheetColorSet colors;
    /**
     * Passed to optionRow as is. invoke neither calls nor wraps this lambda.
     */
    public final androidx.compose.runtime.internal.ComposableLambda shape;
    public final String label;
    /**
     * invoke sends updateChangedFlags(changed | 1), so a stored 2 becomes 3.
     */
    public final int changed;
    /**
     * Passed through unchanged, so 0 arrives as 0 with no updateChangedFlags adjustment.
     */
    public final int defaults;

    /**
     * Fields are assigned in parameter order, and nothing is validated.
     */
    public SheetHeaderContent(boolean enabled, kotlin.jvm.functions.Function0 onClick, androidx.compose.ui.Modifier modifier, DrawSurface state, boolean visible, SheetColorSet colors, androidx.compose.runtime.internal.ComposableLambda shape, String label, int changed, int defaults) {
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
        // Only changed gets bit 1 set and passes through updateChangedFlags. defaults is passed unchanged as
        // the last argument.
        SortMenuComponents.optionRow(this.enabled, this.onClick, this.modifier, this.state, this.visible, this.colors, this.shape, this.label, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        // Returns Unit whatever optionRow does. An exception thrown by optionRow propagates
        // instead.
        return Unit.INSTANCE;
    }
}
