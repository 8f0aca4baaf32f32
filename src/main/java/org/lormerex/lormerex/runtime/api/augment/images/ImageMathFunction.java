/*
 * Two-argument function routed by kind: 0 passes two TemplateMatching.Match values to
 * MatchingResult.k, 1 and 2 pass two Doubles to Mathx.Companion.A and Numberx.l, and any other
 * kind calls PinyinCore.b.
 */
package org.lormerex.lormerex.runtime.api.augment.images;

import kotlin.jvm.functions.Function2;

import org.lormerex.lormerex.core.image.TemplateMatching;
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx;
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx;
import org.lormerex.lormerex.runtime.api.augment.pinyin.PinyinCore;

public final class ImageMathFunction implements Function2 {

    public final int kind;

    public ImageMathFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return MatchingResult.k((TemplateMatching.Match) first, (TemplateMatching.Match) second);
            case 1:
                return Mathx.Companion.A((Double) first, (Double) second);
            case 2:
                return Numberx.l((Double) first, (Double) second);
            default:
                // Argument order is swapped here: the second argument, cast to Integer, goes
                // first, and the first argument is passed uncast.
                return PinyinCore.b((Integer) second, first);
        }
    }
}
