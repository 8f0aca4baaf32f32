/*
 * Renders an icon button that acts on one Boolean state. The click action is a StateToggleAction
 * remembered in the composition, and the icon is a ThemeIconContent that reads the same state. A
 * click updates the state, and the icon recomposes to match it.
 */
package app.ui.settings;

import androidx.compose.material3.IconButtonKt;

import app.ui.StateToggleAction;

public final class ThemeToggleSheet implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState<Boolean> themeState;

    public ThemeToggleSheet(androidx.compose.runtime.MutableState<Boolean> mutableState) {
        this.themeState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // The replace group with a fixed key gives the remembered slot a stable position across
        // recompositions.
        composer.startReplaceGroup(751435792);
        Object rememberedValue = composer.rememberedValue();
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        androidx.compose.runtime.MutableState<Boolean> mutableState = this.themeState;
        // The click action is created once and remembered across recompositions.
        if (rememberedValue == empty) {
            // The action is remembered without a key, so it stays bound to the MutableState passed
            // on first composition.
            rememberedValue = new StateToggleAction(mutableState, 6);
            composer.updateRememberedValue(rememberedValue);
        }
        kotlin.jvm.functions.Function0 nullaryFunction = (kotlin.jvm.functions.Function0) rememberedValue;
        composer.endReplaceGroup();
        // The same MutableState feeds both the click action and ThemeIconContent, which keeps the
        // button's behaviour and its icon in step.
        IconButtonKt.IconButton(nullaryFunction, null, false, null, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1210500502, true, new ThemeIconContent(mutableState), composer, 54), composer, 196614, 30);
        return kotlin.Unit.INSTANCE;
    }
}
