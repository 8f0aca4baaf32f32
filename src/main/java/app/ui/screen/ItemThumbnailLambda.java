/*
 * Every input is held in a final field set once, so each invoke draws with the same kind, path and
 * size; only the Composer changes between calls, and the second invoke argument is unused.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.domain.model.ProjectItemKind;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls drawItemThumbnail again with the captured kind, thumbnail path and size.
 */
public final class ItemThumbnailLambda implements Function2 {
    public final ProjectItemKind kind;
    public final String thumbnailPath;
    public final float size;
    /**
     * Mask supplied by the creator, used only to build the flags argument in invoke.
     */
    public final int changedBits;

    public ItemThumbnailLambda(ProjectItemKind projectItemKind, String string, float f, int n) {
        this.kind = projectItemKind;
        this.thumbnailPath = string;
        this.size = f;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // ORs bit 0 into the stored mask before updateChangedFlags; the result becomes
        // drawItemThumbnail's last argument.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // Argument order must match drawItemThumbnail's parameters.
        ProjectItemComposables.drawItemThumbnail(this.kind, this.thumbnailPath, this.size, composer, n);
        return Unit.INSTANCE;
    }
}
