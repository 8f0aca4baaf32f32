package app.sheet;

import kotlin.Unit;

import androidx.compose.material3.ButtonKt;

import androidx.compose.runtime.MutableState;

import app.ui.devicemgmt.StateSetterAction;

/**
 * Draws an icon button that acts on the checked state.
 */
public final class SheetAutoDismissContent implements kotlin.jvm.functions.Function2 {
    public final MutableState<Boolean> checked;

    public SheetAutoDismissContent(MutableState<Boolean> mutableState) {
        this.checked = mutableState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(1895100652);
            // When composer.f() returns Composer.Companion.getEmpty(), a new StateSetterAction over checked is made
            // and handed to composer.D. Otherwise the returned object is reused. It must be a
            // Function0 or the cast throws.
            Object f = composer.rememberedValue();
            if (f == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                f = new StateSetterAction(this.checked, 2);
                composer.updateRememberedValue(f);
            }
            kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) f;
            composer.endReplaceGroup();
            // The button content comes from OverlayComponent.iconButtonContent, not from this
            // class.
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, OverlayComponent.iconButtonContent, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }
}
