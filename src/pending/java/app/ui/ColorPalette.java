/*
 * Holds nine color values, each built once in the static initializer from a fixed number. Seven
 * are built through colorFromLong and two through colorFromInt. The fields are final packed longs
 * that other classes read directly; for example, CopyButtonContent tints its icon with
 * borderColor. A new color needs a field here and an assignment in the static block.
 */
package app.ui;

import app.compose.ColorFactory;

public final class ColorPalette {
    public static final long accentColor;
    public static final long backgroundColor;
    public static final long borderColor;
    public static final long dangerColor;
    public static final long highlightColor;
    public static final long scrimColor;
    public static final long shadowColor;
    public static final long surfaceColor;
    public static final long warningColor;

    static {
        accentColor = ColorFactory.colorFromLong(4278221567L);
        highlightColor = ColorFactory.colorFromLong(4281648985L);
        warningColor = ColorFactory.colorFromLong(4294916912L);
        dangerColor = ColorFactory.colorFromLong(4294939904L);
        scrimColor = ColorFactory.colorFromInt(335544320);
        surfaceColor = ColorFactory.colorFromLong(4294111991L);
        backgroundColor = ColorFactory.colorFromLong(4280821804L);
        borderColor = ColorFactory.colorFromLong(2570861635L);
        shadowColor = ColorFactory.colorFromInt(1295793219);
    }
}
