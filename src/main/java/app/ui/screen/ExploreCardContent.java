/*
 * Each invoke casts its first argument to Composer and ignores the second. It forwards the
 * captured values to ExploreCanvasKt.ExploreSection, along with the stored changed flags after
 * their lowest bit is set and they pass through updateChangedFlags.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.garroro.app.data.explore.ExplorerScanGraphStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for ExploreSection. It holds the graph, modifier, select callback and reduce-motion
 * flag from the first call.
 */
public final class ExploreCardContent implements Function2 {
    public final ExplorerScanGraphStore.Graph graph;
    public final Modifier modifier;
    public final Function1 onSelect;
    /**
     * Forwarded as is; nothing here reads or changes it.
     */
    public final boolean reduceMotion;
    public final int changed;

    public ExploreCardContent(ExplorerScanGraphStore.Graph graph, Modifier modifier, Function1 onSelect, boolean reduceMotion, int changed) {
        this.graph = graph;
        this.modifier = modifier;
        this.onSelect = onSelect;
        this.reduceMotion = reduceMotion;
        this.changed = changed;
    }

    /**
     * The changed parameter is never read. The flags are derived from this.changed alone, so
     * passing different values here has no effect on the call.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ExploreCanvasKt.ExploreSection(graph, modifier, onSelect, reduceMotion, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
