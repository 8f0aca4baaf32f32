// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.images.MatchingResult (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.images;

public class MatchingResult {
    public static Object b(org.lormerex.lormerex.core.image.TemplateMatching.Match p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.b");
    }
    public static Object c(org.lormerex.lormerex.core.image.TemplateMatching.Match p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.c");
    }
    public static Object d(org.lormerex.lormerex.core.image.TemplateMatching.Match p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.d");
    }
    public static int f(kotlin.jvm.functions.Function2 p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1, org.lormerex.lormerex.core.image.TemplateMatching.Match p2) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.f");
    }
    public static int g(kotlin.jvm.functions.Function2 p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1, org.lormerex.lormerex.core.image.TemplateMatching.Match p2) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.g");
    }
    public static Object k(org.lormerex.lormerex.core.image.TemplateMatching.Match p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.k");
    }
    public static Object l(org.lormerex.lormerex.core.image.TemplateMatching.Match p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.l");
    }
    public static Object m(org.lormerex.lormerex.core.image.TemplateMatching.Match p0, org.lormerex.lormerex.core.image.TemplateMatching.Match p1) {
        throw org.lormerex.lormerex.StandIns.missing("MatchingResult.m");
    }
}
