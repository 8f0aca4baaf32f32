/*
 * Replays one of two composables chosen by caseIndex, with firstArg and secondArg typed as Object.
 * invoke casts these to whatever the chosen branch needs. A caller must pair caseIndex with
 * matching argument types, or the casts throw ClassCastException when invoke runs.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DualModeContent implements Function2 {
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Function1 onChange;
    public final int changed;

    /**
     * caseIndex comes last here but is stored first. firstArg and secondArg are both Object, so
     * type checks cannot catch a swap of the two.
     */
    public DualModeContent(Object firstArg, Object secondArg, Function1 onChange, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.onChange = onChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // caseIndex 0 restarts the web editor input field, any other value the style list panel
        switch (caseIndex) {
            case 0: {
                // Both branches derive the flags the same way, setting the lowest stored bit and
                // then calling updateChangedFlags.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Case 0 expects a String first and a Function0 second.
                WebEditorComposables.InputField((String) firstArg, (Function0) secondArg, onChange, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Any non-zero caseIndex needs a UiState first and a StyleSettingsViewModel
                // second. For example, caseIndex 1 with a String first fails at the UiState cast.
                StyleComposablesKt.StyleListPanel((UiState) firstArg, (StyleSettingsViewModel) secondArg, onChange, (Composer) composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
