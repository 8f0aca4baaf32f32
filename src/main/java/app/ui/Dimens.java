package app.ui;

/**
 * Holds four fixed float sizes that the static initializer assigns once and that, being final,
 * never change afterwards.
 */
public final class Dimens {
    public static final float SmallGap;
    public static final float LargeGap;
    public static final float MaxWidth;
    public static final float DialogWidth;

    static {
        SmallGap = 6;
        LargeGap = 22;
        MaxWidth = 320;
        DialogWidth = 360;
    }
}
