/*
 * Shared singleton composable body for an arrow-to-top icon drawn at size 20 with a content
 * description. The first draw builds the VectorIcon and stores it in the static field
 * VerticalAlignTopIcons.icon. Later draws find that field set and reuse the icon, so the path
 * below is traced only while the field is null.
 */
package app.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.icons.VerticalAlignTopIcons;
import app.material.Image2;
import app.paint.ColorValue;
import androidx.compose.ui.graphics.SolidColor;
import app.vector.VectorDefaults;
import app.vector.VectorIcon;
import app.vector.VectorPath;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PreviousCommandContent implements Function2 {
    public static final PreviousCommandContent INSTANCE = new PreviousCommandContent();

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        if ((((Number) p1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            VectorIcon iconCache = VerticalAlignTopIcons.icon;
            if (iconCache == null) {
                // The builder is given the name and four 24-unit dimensions. The path is filled
                // with a SolidColor made from ColorValue.defaultColor.
                VectorIcon.Builder builder = new VectorIcon.Builder("Filled.VerticalAlignTop", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int color = VectorDefaults.defaultTint;
                SolidColor solidColorBrush = new SolidColor(ColorValue.defaultColor);
                // Upward arrow onto a bar along the top edge.
                VectorPath pathBuilder = new VectorPath();
                // Arrow: from (8,11) right to (11,11), down to (11,21), right to (13,21), up to
                // (13,11), right to (16,11), then to the tip at (12,7) and back to (8,11).
                pathBuilder.moveTo(8.0f, 11.0f);
                pathBuilder.horizontalLineToRelative(3.0f);
                pathBuilder.verticalLineToRelative(10.0f);
                pathBuilder.horizontalLineToRelative(2.0f);
                pathBuilder.verticalLineTo(11.0f);
                pathBuilder.horizontalLineToRelative(3.0f);
                pathBuilder.lineToRelative(-4.0f, -4.0f);
                pathBuilder.lineToRelative(-4.0f, 4.0f);
                pathBuilder.close();
                // Bar: the rectangle from (4,3) to (20,5), 16 wide and 2 tall, lying above the
                // arrow tip at y 7.
                pathBuilder.moveTo(4.0f, 3.0f);
                pathBuilder.verticalLineToRelative(2.0f);
                pathBuilder.horizontalLineToRelative(16.0f);
                pathBuilder.verticalLineTo(3.0f);
                pathBuilder.horizontalLineTo(4.0f);
                pathBuilder.close();
                VectorIcon.Builder.addPath(builder, pathBuilder.nodes, 0, solidColorBrush);
                VectorIcon vector = builder.build();
                // The built icon is written to the static cache and to the local variable in one
                // step, so this draw and later ones use the same instance.
                iconCache = VerticalAlignTopIcons.icon = vector;
            }
            Image2.Icon(iconCache, "上一条用户指令", SizeKt.size(Modifier.Companion, 20), 0L, composer, 432, 8);
        }
        return Unit.INSTANCE;
    }
}
