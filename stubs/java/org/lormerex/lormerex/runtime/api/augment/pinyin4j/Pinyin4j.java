// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.pinyin4j.Pinyin4j (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.pinyin4j;

public class Pinyin4j {
    public static Object g(kotlin.text.MatchResult p0) {
        throw org.lormerex.lormerex.StandIns.missing("Pinyin4j.g");
    }
}
