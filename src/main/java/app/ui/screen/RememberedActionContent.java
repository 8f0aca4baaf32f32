/*
 * Composable content that draws a TextButton with StyleEditorPage.cancelButton as its content. Its
 * click action is a ResetFlagAction bound to state, created once and kept in the composer's
 * remembered slot so later recompositions reuse it.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import app.assistant.ui.ResetFlagAction;
import app.style.StyleProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RememberedActionContent implements Function2 {
    public final MutableState<StyleProfile> state;

    public RememberedActionContent(MutableState<StyleProfile> state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        int intValue = ((Number) o2).intValue();
        // When the low two bits of the flags equal 2 and the composer reports skipping, the whole
        // body is skipped.
        if ((intValue & 0x3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(807490933);
            var tmp = composer.rememberedValue();
            // The action is created only while the slot is empty. Because no key is checked, the
            // state captured first stays bound even if a later instance carries a different state.
            if (tmp == Composer.Companion.getEmpty()) {
                tmp = new ResetFlagAction(state, 8);
                composer.updateRememberedValue(tmp);
            }
            Function0 rememberedAction = (Function0) tmp;
            composer.endReplaceGroup();
            androidx.compose.material3.ButtonKt.TextButton(rememberedAction, null, false, null, null, null, null, null, null, StyleEditorPage.cancelButton, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }
}
