package app.sheet;

import A0.w_2;

import D7.D_2;

import kotlin.jvm.functions.Function1;

import app.ui.workspace.FloatingToolbar;

public final class SheetSwitchContent implements S7.o_2 {
    // Selects which composable this shared lambda class renders.
    public final int kind;
    public final Object first;
    public final Object second;
    public final int changed;

    /**
     * Takes changed first and kind last. The field order differs.
     */
    public SheetSwitchContent(int changed, Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        D_2 result;
        // Zero draws a label. Any other kind takes the default branch, which casts first to
        // Function1 and second to a modifier. Wrong types throw ClassCastException.
        switch (this.kind) {
            case 0:
                SortMenuComponents.drawLabel((String) this.first, (SheetColorSet) this.second, (W.k) obj, w_2.F(this.changed | 1));
                result = D_2.a;
                break;
            default:
                int flags = w_2.F(this.changed | 1);
                Function1 function1 = (Function1) this.first;
                FloatingToolbar.ToolbarPanel(flags, (W.k) obj, (androidx.compose.ui.d_2) this.second, function1);
                result = D_2.a;
                break;
        }
        return result;
    }
}
