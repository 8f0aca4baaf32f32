// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.lormerex;

public class Lormerex {
    public static final Companion Companion = new Companion();
    public static class Companion {
        public static Object applyWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.applyWithArgs");
        }
        public static Object buildValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.buildValue");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.callWithArgs");
        }
        public static Object createForRuntime(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.createForRuntime");
        }
        public static Object createValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.createValue");
        }
        public static Object initValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.initValue");
        }
        public static Object loadValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.loadValue");
        }
        public static Object makeValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.makeValue");
        }
        public static Object obtainValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.obtainValue");
        }
        public static Object provideValue() {
            throw org.lormerex.lormerex.StandIns.missing("Lormerex.Companion.provideValue");
        }
    }
    public static Object supplyFreshValue() {
        throw org.lormerex.lormerex.StandIns.missing("Lormerex.supplyFreshValue");
    }
    public static Object supplyFromInstance(org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex p0) {
        throw org.lormerex.lormerex.StandIns.missing("Lormerex.supplyFromInstance");
    }
    public static Object supplyInitialValue() {
        throw org.lormerex.lormerex.StandIns.missing("Lormerex.supplyInitialValue");
    }
    public static Object supplyNewValue() {
        throw org.lormerex.lormerex.StandIns.missing("Lormerex.supplyNewValue");
    }
}
