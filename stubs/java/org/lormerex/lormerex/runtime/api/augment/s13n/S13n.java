// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.s13n.S13n (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.s13n;

public class S13n {
    public static Object h(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("S13n.h");
    }
}
