/*
 * Writes its captured script row into the shared selection state when invoked. The row is fixed at
 * construction, so selecting a different row needs a separate instance.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectStyleAction implements Function0 {
    public final ExploreAssetsViewModel.ScriptRow row;
    public final MutableState<ExploreAssetsViewModel.ScriptRow> selectedState;

    public SelectStyleAction(ExploreAssetsViewModel.ScriptRow row, MutableState<ExploreAssetsViewModel.ScriptRow> selectedState) {
        this.row = row;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke() {
        selectedState.setValue(row);
        return Unit.INSTANCE;
    }
}
