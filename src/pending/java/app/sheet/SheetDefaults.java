/*
 * Holds shared float sizes that are set once at class load; minSize and defaultWidth share the
 * value 3, and borderStroke is built from strokeWidth.
 */
package app.sheet;

public final class SheetDefaults {
    public static final float minSize;
    public static final float maxHeight;
    public static final float strokeWidth;
    public static final float defaultWidth;
    public static final I.e_2 borderStroke;

    static {
        float something = 3;
        minSize = something;
        maxHeight = 20;
        strokeWidth = 2;
        defaultWidth = something;
        borderStroke = I.f_2.b(strokeWidth);
    }
}
