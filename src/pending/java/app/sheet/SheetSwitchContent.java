/*
 * One lambda class shared by two composables: kind 0 calls SortMenuComponents.drawLabel with a
 * string and colors, and any other kind calls FloatingToolbar.ToolbarPanel with a callback and a
 * modifier.
 */
package app.sheet;


import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.ui.workspace.FloatingToolbar;

public final class SheetSwitchContent implements kotlin.jvm.functions.Function2 {
    // Selects which composable this shared lambda class renders.
    public final int kind;
    /**
     * first and second are untyped; the types they must hold depend on kind, and a mismatch throws
     * ClassCastException only once invoke runs.
     */
    public final Object first;
    public final Object second;
    public final int changed;

    public SheetSwitchContent(int changed, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Unit result;
        switch (this.kind) {
            case 0:
                SortMenuComponents.drawLabel((String) this.first, (SheetColorSet) this.second, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                result = Unit.INSTANCE;
                break;
            default:
                // ToolbarPanel takes the mask first and the modifier after the Composer, unlike
                // drawLabel's argument order.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 function1 = (Function1) this.first;
                FloatingToolbar.ToolbarPanel(flags, (androidx.compose.runtime.Composer) obj, (androidx.compose.ui.Modifier) this.second, function1);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
