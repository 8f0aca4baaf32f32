/*
 * A composable body that emits a TextButton whose content is ExploreScreens.pickerButtonContent.
 * Its click runs an IndexedAction built from the view model with the fixed index 9.
 */
package app.ui.screen;

import app.actions.IndexedAction;

public final class PickerSheetContent implements kotlin.jvm.functions.Function2 {
    public final ExploreViewModel3 viewModel;

    public PickerSheetContent(ExploreViewModel3 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Low two bits equal to 2 report that nothing changed. If the composer is also skipping,
        // the button is not emitted again.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The click action is cached. It is rebuilt only when composer.k(viewModel) is true or
            // the slot holds Composer.Companion.getEmpty(). This K is closed by the C before the button is drawn.
            composer.startReplaceGroup(1129202519);
            ExploreViewModel3 viewModel = this.viewModel;
            boolean changed = composer.changed(viewModel);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                rememberedValue = new IndexedAction(viewModel, 9);
                composer.updateRememberedValue(rememberedValue);
            }
            kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) rememberedValue;
            composer.endReplaceGroup();
            // pickerButtonContent is read from a static field, so no new content lambda is created
            // on each recomposition.
            androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, ExploreScreens.pickerButtonContent,
                    composer, 805306368, 510);
        }
        return kotlin.Unit.INSTANCE;
    }
}
