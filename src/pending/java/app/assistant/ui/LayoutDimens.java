/*
 * Holds six fixed dimension floats and derives a height as the sum of a value obtained through
 * M0_2 and L0_2 plus padding and minWidth.
 */
package app.assistant.ui;

import C.L0_2;
import C.M0_2;

import android.view.View;

import java.util.WeakHashMap;

public final class LayoutDimens {
    public static final float gap;
    public static final float height;
    public static final float maxWidth;
    public static final float minWidth;
    public static final float padding;
    public static final float spacing;

    static {
        minWidth = 64;
        gap = 20;
        padding = 6;
        spacing = 8;
        maxWidth = 68;
        height = 32;
    }

    public static float measureHeight(androidx.compose.runtime.Composer composer) {
        // startReplaceGroup must be matched by the endReplaceGroup below before returning. For
        // example, a first term of 24 gives 24 + 6 + 64 = 94.
        composer.startReplaceGroup(1300600786);
        WeakHashMap<View, L0_2> cache = L0_2.v;
        // Inset padding of the current window plus the fixed padding and width
        float result = M0_2.c(L0_2.a_2.c(composer).e, composer).a() + padding + minWidth;
        composer.endReplaceGroup();
        return result;
    }
}
