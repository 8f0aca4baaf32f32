// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.ui.UI (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.ui;

public class UI extends org.lormerex.lormerex.runtime.api.augment.Augmentable {
    public static Object Y(org.lormerex.lormerex.execution.ScriptExecuteActivity p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.Y");
    }
    public static Object r(Object... p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.r");
    }
    public static final Companion Companion = new Companion();

    public static Object j(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.j");
    }
    public static Object l(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.l");
    }
    public static Object provideFrom(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.provideFrom");
    }
    public static Object p(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.p");
    }
    public static Object q(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.q");
    }
    public static Object r(UI p0, String p1, org.mozilla.javascript.ScriptableObject p2, Object p3) {
        throw org.lormerex.lormerex.StandIns.missing("UI.r");
    }
    public static Object s(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.s");
    }
    public static Object t(UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.t");
    }

    public static class Companion {
        public static Object B(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1, org.lormerex.lormerex.execution.ScriptExecuteActivity p2) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.B");
        }
        public static Object Z(Object p0, org.lormerex.lormerex.execution.ScriptExecuteActivity p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.Z");
        }
        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.applyArgs");
        }
        public static Object handleArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.handleArgs");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.handleValue");
        }
        public static Object processArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.processArgs");
        }
        public static Object s(Object p0, org.lormerex.lormerex.execution.ScriptExecuteActivity p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.s");
        }
        public static Object G(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.G");
        }
        public static Object K(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.K");
        }
        public static Object attachActivity(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.lormerex.lormerex.execution.ScriptExecuteActivity p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.attachActivity");
        }
        public static Object findView(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.findView");
        }
        public static Object h(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.h");
        }
        public static Object inflate(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.inflate");
        }
        public static Object invokeWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.invokeWithArgs");
        }
        public static Object layout(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.layout");
        }
        public static Object post(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.post");
        }
        public static Object run(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.run");
        }
        public static Object compute() {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.compute");
        }
        public static Object E(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.E");
        }
        public static Object a0(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.a0");
        }
        public static Object applyWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.applyWithValue");
        }
        public static Object callWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.callWithValue");
        }
        public static Object runWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("UI.Companion.runWithValue");
        }
    }
    public static Object supplyFromInstance(org.lormerex.lormerex.runtime.api.augment.ui.UI p0) {
        throw org.lormerex.lormerex.StandIns.missing("UI.supplyFromInstance");
    }
    public static Object N(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1, org.lormerex.lormerex.execution.ScriptExecuteActivity p2) {
        throw org.lormerex.lormerex.StandIns.missing("UI.N");
    }
}
