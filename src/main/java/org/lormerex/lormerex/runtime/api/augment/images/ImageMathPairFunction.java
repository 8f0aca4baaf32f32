/*
 * Dispatches a two-argument call by kind: 0 passes two TemplateMatching.Match values to
 * MatchingResult.d, 1 passes two Doubles to Mathx.Companion.u, 2 passes two Doubles to Numberx.h,
 * and any other kind passes two Strings to FileUtils.a.
 */
package org.lormerex.lormerex.runtime.api.augment.images;

import kotlin.jvm.functions.Function2;

import org.lormerex.lormerex.core.image.TemplateMatching;
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx;
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx;
import org.lormerex.lormerex.util.FileUtils;

public final class ImageMathPairFunction implements Function2 {

    public final int kind;

    public ImageMathPairFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return MatchingResult.d((TemplateMatching.Match) first, (TemplateMatching.Match) second);
            case 1:
                // A boxed Integer or Long is not a Double, so such an argument makes this cast
                // throw ClassCastException.
                return Mathx.Companion.u((Double) first, (Double) second);
            case 2:
                return Numberx.h((Double) first, (Double) second);
            default:
                return FileUtils.a((String) first, (String) second);
        }
    }
}
