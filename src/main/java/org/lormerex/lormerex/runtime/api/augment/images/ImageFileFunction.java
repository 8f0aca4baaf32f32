/*
 * Two-argument function that dispatches on a fixed kind code: kind 0 goes to MatchingResult.m,
 * kind 1 to Numberx.g and other kinds to FileUtils.b, each receiving both arguments in order.
 */
package org.lormerex.lormerex.runtime.api.augment.images;

import kotlin.jvm.functions.Function2;

import kotlin.text.Regex;

import org.lormerex.lormerex.core.image.TemplateMatching;
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx;
import org.lormerex.lormerex.util.FileUtils;

public final class ImageFileFunction implements Function2 {

    /**
     * Set once in the constructor, and every value above 1 reaches the FileUtils branch.
     */
    public final int kind;

    public ImageFileFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Kind 0 expects two TemplateMatching.Match values, kind 1 two Doubles, and any other kind
        // a String followed by a Regex.
        switch (this.kind) {
            case 0:
                return MatchingResult.m((TemplateMatching.Match) first, (TemplateMatching.Match) second);
            case 1:
                return Numberx.g((Double) first, (Double) second);
            default:
                return FileUtils.b((String) first, (Regex) second);
        }
    }
}
