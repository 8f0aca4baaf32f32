/*
 * Captures a full SortMenuComponents.anchoredSortMenu call as a Kotlin Function2. The constructor
 * stores the eleven call arguments and two flag ints without checking them. Each invoke replays
 * the same values against the Composer passed as its first argument, so repeated invokes forward
 * identical arguments.
 */
package app.sheet;


import kotlin.Unit;

import kotlin.jvm.functions.Function1;

/**
 * Holds the eleven arguments for SortMenuComponents.anchoredSortMenu, in its parameter order, plus
 * two flag ints. SheetDragOverlayContent makes the identical call.
 */
public final class SheetDragContent implements kotlin.jvm.functions.Function2 {
    public final boolean enabled;
    public final kotlin.jvm.functions.Function0 onClick;
    public final ProjectViewMode sheetState;
    public final Function1 onStateChange;
    public final ProjectSortType value;
    public final boolean expanded;
    public final Function1 onValueChange;
    public final kotlin.jvm.functions.Function0 onDismiss;
    /**
     * Stored as a primitive float, so it cannot be null, unlike the callback and enum fields.
     */
    public final float offset;
    public final Function1 onOffsetChange;
    public final kotlin.jvm.functions.Function0 onLayout;
    /**
     * First flag int. invoke turns 6 into 6 | 1 = 7 before updateChangedFlags, while 7 stays 7.
     */
    public final int changed;
    /**
     * Second flag int. A value of 6 reaches updateChangedFlags as 6.
     */
    public final int changed1;

    /**
     * Argument order matches the field and call order, with the two flag ints last.
     */
    public SheetDragContent(boolean enabled, kotlin.jvm.functions.Function0 onClick, ProjectViewMode sheetState, Function1 onStateChange, ProjectSortType value, boolean expanded, Function1 onValueChange, kotlin.jvm.functions.Function0 onDismiss, float offset, Function1 onOffsetChange, kotlin.jvm.functions.Function0 onLayout, int changed, int changed1) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.sheetState = sheetState;
        this.onStateChange = onStateChange;
        this.value = value;
        this.expanded = expanded;
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.offset = offset;
        this.onOffsetChange = onOffsetChange;
        this.onLayout = onLayout;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // changed gets bit 1 set before updateChangedFlags, while changed1 goes through updateChangedFlags as is. Keep that
        // difference if these flags change.
        SortMenuComponents.anchoredSortMenu(this.enabled, this.onClick, this.sheetState, this.onStateChange, this.value, this.expanded, this.onValueChange, this.onDismiss, this.offset, this.onOffsetChange, this.onLayout, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
