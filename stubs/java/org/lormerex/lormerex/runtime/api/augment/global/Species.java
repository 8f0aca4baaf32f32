// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.global.Species (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.global;

public class Species {
    public static Object Q(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("Species.Q");
    }
    public static Object N(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("Species.N");
    }
    public static Object i(Object p0) {
        throw org.lormerex.lormerex.StandIns.missing("Species.i");
    }
}
