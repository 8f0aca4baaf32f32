/*
 * Defines the workspace's fixed colors and two brushes as static constants, all computed once when
 * the class is initialized. Most tones come from A0.M_2.d applied to a fixed long. A few are
 * derived from p0.w_2.c through p0.w_2.b. The two brush fields are built from lists of p0.w_2
 * values. getDangerColor exposes errorColor.
 */
package app.ui.workspace;

public final class LogColors {
    /**
     * colorTone1 and colorTone2 are initialized in their declarations, which Java runs before the
     * static block because they appear above it. gradientBrushesDark reads both, so moving them
     * below the block would make it see 0.
     */
    public static final long colorTone1 = A0.M_2.d(4283186077L);
    public static final long colorTone10;
    public static final long colorTone11;
    public static final long colorTone13;
    public static final long colorTone14;
    public static final long colorTone15;
    public static final long colorTone16;
    public static final long colorTone17;
    public static final long colorTone18;
    public static final long colorTone19;
    public static final long colorTone2 = A0.M_2.d(4292399095L);
    public static final long colorTone20;
    public static final long colorTone21;
    public static final long colorTone23;
    public static final long colorTone24;
    public static final long colorTone25;
    public static final long colorTone26;
    public static final float contentAlpha;
    public static final p0.I_2 gradientBrushes;
    public static final p0.I_2 gradientBrushesDark;

    public static final long colorTone3;

    public static final long colorTone4;

    public static final long colorTone5;

    public static final long colorTone6;

    public static final long colorTone7;

    public static final long colorTone8;

    public static final long colorTone9;

    public static final long errorColor;

    static {
        colorTone3 = A0.M_2.d(4293715451L);
        long gradientFirst = A0.M_2.d(4290303212L);
        long gradientSecond = A0.M_2.d(4292273392L);
        colorTone4 = A0.M_2.d(4294309882L);
        colorTone5 = A0.M_2.d(4280232247L);
        colorTone6 = A0.M_2.d(4285231744L);
        colorTone7 = A0.M_2.d(4288455599L);
        colorTone8 = A0.M_2.d(4279286145L);
        colorTone9 = A0.M_2.d(4291951333L);
        colorTone10 = A0.M_2.d(4279150057L);
        colorTone11 = A0.M_2.d(4292932350L);
        errorColor = A0.M_2.d(4294286859L);
        colorTone13 = A0.M_2.d(4294898631L);
        colorTone14 = A0.M_2.d(4293870660L);
        colorTone15 = A0.M_2.d(4294894306L);
        colorTone16 = A0.M_2.d(4286331629L);
        colorTone17 = A0.M_2.d(4294174975L);
        colorTone18 = A0.M_2.d(4278630100L);
        colorTone19 = A0.M_2.d(4291820286L);
        colorTone20 = A0.M_2.d(4279548070L);
        colorTone21 = A0.M_2.d(4291623921L);
        A0.M_2.d(4293675161L);
        A0.M_2.d(4294764531L);
        contentAlpha = 0.45F;
        // colorTone23, colorTone24 and colorTone25 share this base, with factors 0.65, 0.5 and
        // 0.92. colorTone26 applies 0.92 to the same literal that colorTone5 uses.
        long baseColor = p0.w_2.c;
        colorTone23 = p0.w_2.b(baseColor, 0.65F);
        colorTone24 = p0.w_2.b(baseColor, 0.5F);
        colorTone25 = p0.w_2.b(baseColor, 0.92F);
        colorTone26 = p0.w_2.b(A0.M_2.d(4280232247L), 0.92F);
        long gradientThird = A0.M_2.d(4293653240L);
        // Five colors are passed in this order: the two gradient locals, gradientThird, colorTone4
        // and baseColor. colorTone4 must be assigned earlier in this block, and it is.
        gradientBrushes = p0.s_2.a_2.d(kotlin.collections.CollectionsKt.listOf(new p0.w_2[]{new p0.w_2(gradientFirst), new p0.w_2(gradientSecond), new p0.w_2(gradientThird), new p0.w_2(colorTone4), new p0.w_2(baseColor)}));
        gradientBrushesDark = p0.s_2.a_2.b(kotlin.collections.CollectionsKt.listOf(new p0.w_2[]{new p0.w_2(p0.w_2.b(colorTone1, 0.12F)), new p0.w_2(p0.w_2.b(colorTone2, 0.2F))}));
    }

    public static long getDangerColor() {
        return errorColor;
    }
}
