/*
 * Runs one of two composable bodies chosen by variant. In variant 0, state is treated as a
 * MutableState and the body draws a cancel text button whose click handler is an EmptyOptionsItem
 * over that state. Any other variant treats state as a ComposableLambda and forwards composition
 * to it. Both bodies skip their work only when the low two bits of p2 equal 2 and the composer
 * allows skipping.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.devicemgmt.EmptyOptionsItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableSlot implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final Object state;

    public ComposableSlot(Object obj, int i) {
        this.variant = i;
        this.state = obj;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(-1985093998);
                    Object remembered = composer.rememberedValue();
                    if (remembered == Composer.Companion.getEmpty()) {
                        // The handler is remembered with no keys, so it is built once per slot. A
                        // later ComposableSlot at the same position with a different state still
                        // clicks through the first MutableState.
                        remembered = new EmptyOptionsItem((MutableState) this.state, 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.endReplaceableGroup();
                    androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DialogContents.cancelButtonContent, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The nested lambda gets 0 as its change flags, not p2.
                    Integer integer = 0;
                    ((androidx.compose.runtime.internal.ComposableLambda) this.state).invoke(composer, integer);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
