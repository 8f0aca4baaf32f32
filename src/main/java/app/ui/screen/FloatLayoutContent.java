package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for showPositionInfo.
 */
public final class FloatLayoutContent implements Function2 {
    public final int line;
    public final int column;
    public final float fontSize;
    public final int changed;

    /**
     * The constructor order is line, fontSize, column, which differs from the field order and the call order.
     * Callers must pass fontSize second.
     */
    public FloatLayoutContent(int line, float fontSize, int column, int changed) {
        this.line = line;
        this.column = column;
        this.fontSize = fontSize;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 is forced so the replayed call does not skip.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        WebEditorComposables.showPositionInfo(line, column, fontSize, (Composer) composer, flags);
        return Unit.INSTANCE;
    }
}
