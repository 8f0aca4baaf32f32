/*
 * Renders a status label whose text and accent both come from one captured availability flag.
 */
package app.ui.settings;

public final class AvailabilityStatusContent implements kotlin.jvm.functions.Function2 {
    public final boolean $available;

    public AvailabilityStatusContent(boolean z) {
        this.$available = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body is skipped only when the low two bits equal 2 and the Composer reports
        // skipping. Any other combination falls through and renders.
        if ((((Number) obj2).intValue() & 3) == 2) {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
        }
        boolean z = this.$available;
        // true gives 可用 (available) with no accent. false gives 需要处理 (needs handling) with accent
        // on, because the accent flag is the negation.
        String str = z ? "可用" : "需要处理";
        boolean z2 = !z;
        ComposeCardsKt.StatusText(str, z2, (androidx.compose.runtime.Composer) obj, 0);
        return kotlin.Unit.INSTANCE;
    }
}
