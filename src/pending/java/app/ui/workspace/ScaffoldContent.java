/*
 * Draws a single button through ConfirmDialogHidden.drawButton, unless p2's low two bits are 2 and
 * the composer is skipping. Variant 0 uses the stored Function0 directly as the click action, with
 * HistoryButtons.cancelButtonColoredLambda as content. Any other variant wraps the stored
 * MutableState in a SettingsDefaultAction that is remembered across compositions, and uses
 * PluginScreenComposables.cancelButton as content.
 */
package app.ui.workspace;

import components.ConfirmDialogHidden;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import app.ui.screen.PluginScreenComposables;
import app.ui.SettingsDefaultAction;

/**
 * $state is a Function0 for variant 0 and a MutableState for any other variant. The wrong kind
 * fails the cast in invoke.
 */
public final class ScaffoldContent implements Function2 {
    public final int variant;
    public final Object $state;

    public ScaffoldContent(Object $state, int variant) {
        this.variant = variant;
        this.$state = $state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    androidx.compose.runtime.internal.ComposableLambda content = HistoryButtons.cancelButtonColoredLambda;
                    ConfirmDialogHidden.drawButton((Function0) this.$state, null, false, null, null, null, null, null, null, content, composer, 805306368, 510);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
                if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Keep this lookup between composer.K and composer.C. A new
                    // SettingsDefaultAction is built only when composer.f() returns Composer.Companion.getEmpty(), and
                    // is then given to composer.D.
                    composer.startReplaceGroup(-1508583453);
                    Object cached = composer.rememberedValue();
                    // The remembered action is not keyed on $state. Once stored, it is reused by
                    // later compositions at this position.
                    if (cached == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        cached = new SettingsDefaultAction((androidx.compose.runtime.MutableState) this.$state, 4);
                        composer.updateRememberedValue(cached);
                    }
                    Function0 nullaryFunction2 = (Function0) cached;
                    composer.endReplaceGroup();
                    // Apart from the action and the content lambda, the only difference from the
                    // variant 0 call is the first flag constant, which is passed as given.
                    ConfirmDialogHidden.drawButton(nullaryFunction2, null, false, null, null, null, null, null, null, PluginScreenComposables.cancelButton, composer, 805306374, 510);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
