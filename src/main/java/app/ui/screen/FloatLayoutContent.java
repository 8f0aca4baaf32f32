package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for showPositionInfo.
 */
public final class FloatLayoutContent implements Function2 {
    public final int positionX;
    public final int positionY;
    public final float zoom;
    public final int changed;

    /**
     * The constructor order is x, zoom, y, which differs from the field order and the call order.
     * Callers must pass zoom second.
     */
    public FloatLayoutContent(int positionX, float zoom, int positionY, int changed) {
        this.positionX = positionX;
        this.positionY = positionY;
        this.zoom = zoom;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is forced so the replayed call does not skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WebEditorComposables.showPositionInfo(positionX, positionY, zoom, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
