/*
 * Composable lambda with two bodies picked by variant. Variant 0 builds a prompt around the
 * captured string and passes it to T.G5_2.b, and any other value hands the captured object to
 * T.e5_2.b as a SnackbarHostState. Both bodies are skipped when the low two change bits are 2 and
 * the composer is skipping.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScanPromptContent implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    /**
     * This must be a String for variant 0 and a SnackbarHostState otherwise, or the cast in invoke
     * throws ClassCastException.
     */
    public final Object value;

    public ScanPromptContent(Object obj, int i) {
        this.variant = i;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    StringBuilder builder = new StringBuilder("\u626b\u63cf\u300c");
                    T.G5_2.b(C.w0_2.d((String) this.value, "\u300d\uff1f", builder), null, 0L, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    T.e5_2.b((androidx.compose.material3.SnackbarHostState) this.value, null, null, composer, 6, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
