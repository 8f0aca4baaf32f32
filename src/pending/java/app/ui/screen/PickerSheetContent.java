package app.ui.screen;

import app.actions.IndexedAction;

public final class PickerSheetContent implements S7.o_2 {
    public final ExploreViewModel3 viewModel;

    public PickerSheetContent(ExploreViewModel3 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            // The click action is cached. It is rebuilt only when composer.k(viewModel) is true or
            // the slot holds W.k.a_2.a. This K is closed by the C before the button is drawn.
            composer.K(1129202519);
            ExploreViewModel3 viewModel = this.viewModel;
            boolean changed = composer.k(viewModel);
            Object rememberedValue = composer.f();
            if (changed || rememberedValue == W.k.a_2.a) {
                // 9 is the index IndexedAction receives.
                rememberedValue = new IndexedAction(viewModel, 9);
                composer.D(rememberedValue);
            }
            S7.a_2 onClick = (S7.a_2) rememberedValue;
            composer.C();
            T.P_2.c(onClick, null, false, null, null, null, null, null, null, ExploreScreens.pickerButtonContent,
                    composer, 805306368, 510);
        }
        return D7.D_2.a;
    }
}
