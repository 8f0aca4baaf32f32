package app.ui.workspace;

import app.functions.BinaryFunction;
import graphics.ColorValue;

/**
 * Holds one SurfaceCardKt.SurfaceCard call, including both flag words.
 */
public final class ImageContent implements BinaryFunction {
    public final androidx.compose.ui.d_2 $modifier;
    public final float $width;
    public final boolean $enabled;
    public final long $color;
    public final ColorValue $shape;
    public final float $elevation;
    public final e0.a_2 $content;
    public final int $$changed;
    public final int $$default;

    public ImageContent(androidx.compose.ui.d_2 $modifier, float $width, boolean $enabled, long $color, ColorValue $shape, float $elevation, e0.a_2 $content, int $$changed, int $$default) {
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
        W.k composer = (W.k) p1;
        ((Integer) p2).getClass();
        // Only $$changed gets its low bit forced, so 12 becomes 13. $$default is passed through
        // unchanged.
        int flags = A0.w_2.F(this.$$changed | 1);
        e0.a_2 composableLambda = this.$content;
        int i = this.$$default;
        SurfaceCardKt.SurfaceCard(this.$modifier, this.$width, this.$enabled, this.$color, this.$shape, this.$elevation, composableLambda, composer, flags, i);
        return D7.D_2.a;
    }
}
