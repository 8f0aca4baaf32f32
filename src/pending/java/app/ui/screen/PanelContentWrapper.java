/*
 * Holds the arguments of one StageList call and, when Compose restarts that scope, replays it with
 * the current Composer and the saved flags plus the force bit.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PanelContentWrapper implements Function2 {
    public final F.b_2 arrangement;
    public final int changed;
    public final float height;
    public final Modifier modifier;
    public final List onItemClick;
    public final float width;
    public final float widthDp;

    /**
     * The three floats keep their parameter order of width, height and widthDp. onItemClick
     * receives the List, which invoke passes as StageList's first argument.
     */
    public PanelContentWrapper(List list, F.b_2 arrangement, float width, float height, float widthDp, Modifier modifier, int i) {
        this.onItemClick = list;
        this.arrangement = arrangement;
        this.width = width;
        this.height = height;
        this.widthDp = widthDp;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object $composer, Object obj2) {
        Composer $composer2 = (Composer) $composer;
        ((Integer) obj2).getClass();
        ProjectItemComposables.StageList(this.onItemClick, this.arrangement, this.width, this.height, this.widthDp, this.modifier, $composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
