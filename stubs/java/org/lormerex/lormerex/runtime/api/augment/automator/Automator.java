// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.automator.Automator (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.automator;

public class Automator {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.applyArgs");
        }
        public static Object createValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.createValue");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.handleArgs");
        }
        public static Object obtainValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.obtainValue");
        }
        public static Object processArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.processArgs");
        }
        public static Object provideValue(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.provideValue");
        }
        public static Object runWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Automator.Companion.runWithArgs");
        }
    }
}
