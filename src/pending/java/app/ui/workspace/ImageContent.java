/*
 * Captures every argument of one SurfaceCard call in final fields, set once by the constructor, so
 * invoke can replay that call later with whatever composer it is handed. The second argument of
 * invoke is only checked as an Integer and otherwise ignored, and the flag word is recomputed on
 * each call rather than stored.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function2;
import graphics.ColorValue;

/**
 * Holds one SurfaceCardKt.SurfaceCard call, including both flag words.
 */
public final class ImageContent implements Function2 {
    public final androidx.compose.ui.Modifier $modifier;
    public final float $width;
    public final boolean $enabled;
    public final long $color;
    public final ColorValue $shape;
    public final float $elevation;
    public final androidx.compose.runtime.internal.ComposableLambda $content;
    public final int $$changed;
    public final int $$default;

    /**
     * No argument is checked here, so null values are stored and handed on to SurfaceCard as they
     * are.
     */
    public ImageContent(androidx.compose.ui.Modifier $modifier, float $width, boolean $enabled, long $color, ColorValue $shape, float $elevation, androidx.compose.runtime.internal.ComposableLambda $content, int $$changed, int $$default) {
        this.$modifier = $modifier;
        this.$width = $width;
        this.$enabled = $enabled;
        this.$color = $color;
        this.$shape = $shape;
        this.$elevation = $elevation;
        this.$content = $content;
        this.$$changed = $$changed;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A p1 that is not a Composer fails this cast before anything is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // Only $$changed gets its low bit forced, so 12 becomes 13. $$default is passed through
        // unchanged.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        androidx.compose.runtime.internal.ComposableLambda composableLambda = this.$content;
        int i = this.$$default;
        // Arguments go in constructor order, with the composer placed just before the two flag
        // words.
        SurfaceCardKt.SurfaceCard(this.$modifier, this.$width, this.$enabled, this.$color, this.$shape, this.$elevation, composableLambda, composer, flags, i);
        return kotlin.Unit.INSTANCE;
    }
}
