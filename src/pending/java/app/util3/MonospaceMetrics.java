/*
 * Passes config to TextSourceBase, then builds an anti-aliased monospace Paint at the given text
 * size. It reads the Paint's font spacing, its ascent, and the width of one 'X' glyph.
 */
package app.util3;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.FloatMath;

public final class MonospaceMetrics extends TextSourceBase {
    public static final char[] MEASURE_GLYPH = new char[] {'X'};

    public MonospaceMetrics(int textSize, TextSourceConfig config) {
        super(config);

        Paint paint = new Paint();

        paint.setTypeface(Typeface.MONOSPACE);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        // Read metric information
        float fontSpacing = paint.getFontSpacing();
        FloatMath.ceil(fontSpacing);
        float ascent = paint.ascent();
        FloatMath.ceil(ascent);
        paint.measureText(MEASURE_GLYPH, 0, 1);
    }
}
