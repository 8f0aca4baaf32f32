/*
 * Restart callback that Compose invokes with a Composer and an Integer to re-run one of three
 * composables, picked by variant: EditorScreen for 0, drawSelectionDetails for 1 and
 * renderScanPanel for any other value. The three Object fields carry that composable's arguments,
 * so their runtime types must match the chosen variant, or the casts in invoke throw
 * ClassCastException.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.data.explore.AnnotationResolver;
import com.garroro.app.data.explore.ExploreBoundsParser;
import com.garroro.app.data.explore.ExplorerScanGraphStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableDispatcher implements Function2 {
    // Selects which of the merged restart lambdas runs.
    public final int variant;
    public final Object first;
    public final int second;
    public final Object third;
    public final Object value;

    /**
     * Argument order differs from field order: obj goes to first, obj2 to value, obj3 to third, i
     * to second (the saved change flags) and i2 to variant.
     */
    public ComposableDispatcher(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.value = obj2;
        this.third = obj3;
        this.second = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        Integer changedFlags = (Integer) p2;
        switch (variant) {
            case 0: {
                changedFlags.getClass();
                // OR-ing 1 sets the force bit, so the restarted call is not skipped; the incoming
                // Integer is only checked for null and its value is otherwise unused.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.second | 1);
                String text = (String) this.first;
                EditorViewModel viewModel = (EditorViewModel) this.third;
                WebEditorComposables.EditorScreen(text, (Function0) this.value, viewModel, composer, flags);
                return Unit.INSTANCE;
            }
            case 1: {
                changedFlags.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.second | 1);
                ExploreCardsKt.drawSelectionDetails((ExploreBoundsParser.Box) this.first, (AnnotationResolver.Resolved) this.value,
                        (Function3) this.third, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                changedFlags.intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.second | 1);
                ExploreCardsKt.renderScanPanel((ExploreAssetsViewModel.UiState) this.first, (ExplorerScanGraphStore.Graph) this.value,
                        (Function1) this.third, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
