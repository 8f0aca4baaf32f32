/*
 * Two-argument function whose kind picks the callee: kind 0 forwards two TemplateMatching.Match
 * values to MatchingResult.b, and every other kind forwards two Doubles to Numberx.j.
 */
package org.lormerex.lormerex.runtime.api.augment.images;

import kotlin.jvm.functions.Function2;

import org.lormerex.lormerex.core.image.TemplateMatching;
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx;

public final class ImageNumberFunction implements Function2 {

    public final int kind;

    public ImageNumberFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return MatchingResult.b((TemplateMatching.Match) first, (TemplateMatching.Match) second);
            default:
                // Casting null succeeds, so a null argument reaches Numberx.j unchanged.
                return Numberx.j((Double) first, (Double) second);
        }
    }
}
