/*
 * Composable lambda that draws a TextButton whose click handler is a MultiActionLambda built from
 * the tag callback, the script row and a row state. The handler is remembered inside a replaceable
 * group and is rebuilt only when the callback or the row instance changes, so later recompositions
 * otherwise reuse the same object.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.ui.MultiActionLambda;
import app.ui.screen.ExploreAssetsViewModel.ScriptRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonRowContent implements Function2 {
    public final ScriptRow group;
    public final MutableState<ScriptRow> onChange;
    public final Function1<String, Unit> selectedTag;

    public ButtonRowContent(Function1<? super String, Unit> function1, ScriptRow scriptRow, MutableState<ScriptRow> mutableState) {
        this.selectedTag = (Function1<String, Unit>) function1;
        this.group = scriptRow;
        this.onChange = mutableState;
    }

    @Override
    public final Object invoke(Object $composer, Object p2) {
        Composer $composer2 = (Composer) $composer;
        // When the low two bits equal 2 and the composer is skipping, nothing relevant changed and
        // the else branch skips the group. For example, flags 6 skip and flags 1 draw.
        if ((((Number) p2).intValue() & 3) != 2 || !$composer2.getSkipping()) {
            $composer2.startReplaceableGroup(-1043573290);
            Function1<String, Unit> selectedTag = this.selectedTag;
            boolean changedInstance = $composer2.changed(selectedTag);
            ScriptRow scriptRow = this.group;
            boolean $dirty = (changedInstance | $composer2.changed(scriptRow));
            Object property = $composer2.rememberedValue();
            // The Empty sentinel means nothing is stored yet, as on the first composition. The row
            // state is not a key, so replacing only that state keeps the old handler.
            if ($dirty || property == Composer.Companion.getEmpty()) {
                property = new MultiActionLambda(selectedTag, scriptRow, this.onChange, 3);
                $composer2.updateRememberedValue(property);
            }
            Function0 onClick = (Function0) property;
            $composer2.endReplaceableGroup();
            androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, AssetLambdas.floatingWindowPlacementLambda, $composer2, 805306368, 510);
        } else {
            $composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
