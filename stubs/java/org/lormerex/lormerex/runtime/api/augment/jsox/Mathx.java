// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.jsox.Mathx (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.jsox;

public class Mathx {
    public static final Companion Companion = new Companion();

    public static Object q(Double p0, Double p1) {
        throw org.lormerex.lormerex.StandIns.missing("Mathx.q");
    }


    public static class Companion {
        public static Object m(Object... p0) {
            throw org.lormerex.lormerex.StandIns.missing("Mathx.Companion.m");
        }
        public static Object A(Double p0, Double p1) {
            throw org.lormerex.lormerex.StandIns.missing("Mathx.Companion.A");
        }
        public static Object c(Double p0, Double p1) {
            throw org.lormerex.lormerex.StandIns.missing("Mathx.Companion.c");
        }
        public static Object o(Double p0, Double p1) {
            throw org.lormerex.lormerex.StandIns.missing("Mathx.Companion.o");
        }
        public static Object p(Double p0, Double p1) {
            throw org.lormerex.lormerex.StandIns.missing("Mathx.Companion.p");
        }
        public static Object u(Double p0, Double p1) {
            throw org.lormerex.lormerex.StandIns.missing("Mathx.Companion.u");
        }
    }
}
