/*
 * A no-argument callback that sets visible to false and then sets confirmed to true. The two
 * writes happen in that order.
 */
package app.ui.screen;

public final class ToggleStateAction implements kotlin.jvm.functions.Function0 {
    public final int id;
    public final androidx.compose.runtime.MutableState visible;
    public final androidx.compose.runtime.MutableState confirmed;

    /**
     * The argument order differs from the field order: id comes last here.
     */
    public ToggleStateAction(androidx.compose.runtime.MutableState visible, androidx.compose.runtime.MutableState confirmed, int id) {
        this.id = id;
        this.visible = visible;
        this.confirmed = confirmed;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                {
                    visible.setValue(Boolean.FALSE);
                    confirmed.setValue(Boolean.TRUE);
                    // Returns Unit, as Function0 requires.
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    visible.setValue(Boolean.FALSE);
                    confirmed.setValue(Boolean.TRUE);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
