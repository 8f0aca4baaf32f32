// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.shizuku.Shizuku (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.shizuku;

public class Shizuku {
    public static final Companion Companion = new Companion();
    public static class Companion {
        public static Object isRunning() {
            throw org.lormerex.lormerex.StandIns.missing("Shizuku.Companion.isRunning");
        }
        public static Object compute() {
            throw org.lormerex.lormerex.StandIns.missing("Shizuku.Companion.compute");
        }
    }
    public static Object supplyDefault() {
        throw org.lormerex.lormerex.StandIns.missing("Shizuku.supplyDefault");
    }
}
