/*
 * Composable lambda that fills its slot with SortMenuComponents.sortAndViewPanel, passing the view
 * mode, sort type, enabled flag, offset and their callbacks captured at construction. It emits
 * nothing and skips to the group end when the incoming change bits equal 2 and the composer
 * reports it may skip.
 */
package app.sheet;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SheetExpandableContent implements kotlin.jvm.functions.Function2 {
    public final ProjectViewMode sheetState;
    public final Function1<ProjectViewMode, Unit> onStateChange;
    public final ProjectSortType value;
    public final boolean enabled;
    public final Function1<ProjectSortType, Unit> onValueChange;
    public final kotlin.jvm.functions.Function0<Unit> onDismiss;
    public final float offset;
    public final Function1<Float, Unit> onOffsetChange;

    public SheetExpandableContent(ProjectViewMode sheetState, Function1<? super ProjectViewMode, Unit> onStateChange, ProjectSortType value, boolean enabled, Function1<? super ProjectSortType, Unit> onValueChange, kotlin.jvm.functions.Function0<Unit> onDismiss, float offset, Function1<? super Float, Unit> onOffsetChange) {
        this.sheetState = sheetState;
        // The wildcard callback types are narrowed by unchecked casts; because of generic erasure
        // nothing is checked at runtime here.
        this.onStateChange = (Function1<ProjectViewMode, Unit>) onStateChange;
        this.value = value;
        this.enabled = enabled;
        this.onValueChange = (Function1<ProjectSortType, Unit>) onValueChange;
        this.onDismiss = onDismiss;
        this.offset = offset;
        this.onOffsetChange = (Function1<Float, Unit>) onOffsetChange;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
        if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
            // The panel always gets a modifier made by g_2.e from Modifier.Companion and 1.0f,
            // plus a fixed mask rather than one derived from the incoming argument.
            SortMenuComponents.sortAndViewPanel(this.sheetState, this.onStateChange, this.value, this.enabled, this.onValueChange, this.onDismiss, this.offset, this.onOffsetChange, androidx.compose.foundation.layout.g_2.e(androidx.compose.ui.Modifier.Companion, 1.0f), composer2, 100663296);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
