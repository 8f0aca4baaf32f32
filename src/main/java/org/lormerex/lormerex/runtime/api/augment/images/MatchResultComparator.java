/*
 * Adapts MatchingResult.l to a Kotlin two-argument function by casting both arguments to
 * TemplateMatching.Match before the call.
 */
package org.lormerex.lormerex.runtime.api.augment.images;

import kotlin.jvm.functions.Function2;

import org.lormerex.lormerex.core.image.TemplateMatching;

public final class MatchResultComparator implements Function2 {

    @Override
    public final Object invoke(Object first, Object second) {
        return MatchingResult.l((TemplateMatching.Match) first, (TemplateMatching.Match) second);
    }
}
