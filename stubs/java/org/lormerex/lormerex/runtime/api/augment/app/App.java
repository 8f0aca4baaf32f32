// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.app.App (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.app;

public class App {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static final ShellAction ShellAction = new ShellAction();

        public static class ShellAction {
            public static final ActionCompanion Companion = new ActionCompanion();
            public static final ActionCompanion2 Companion_2 = new ActionCompanion2();

            public static class ActionCompanion {
                public static Object defaultAction() {
                    throw org.lormerex.lormerex.StandIns.missing("App.Companion.ShellAction.Companion.defaultAction");
                }
                public static Object initValue() {
                    throw org.lormerex.lormerex.StandIns.missing("App.Companion.ShellAction.ActionCompanion.initValue");
                }
                public static Object provideValue() {
                    throw org.lormerex.lormerex.StandIns.missing("App.Companion.ShellAction.ActionCompanion.provideValue");
                }
            }

            public static class ActionCompanion2 {
                public static Object b(String p0, org.lormerex.lormerex.runtime.ScriptRuntime p1) {
                    throw org.lormerex.lormerex.StandIns.missing("App.Companion.ShellAction.Companion_2.b");
                }
            }
        }

        public static Object applyArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyArgs");
        }
        public static Object applyBoundArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object[] p1, Object[] p2) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyBoundArgs");
        }
        public static Object applyValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyValue");
        }
        public static Object convertValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.convertValue");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.handleValue");
        }
        public static Object resolveValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.resolveValue");
        }
        public static Object F(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.F");
        }
        public static Object g(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.g");
        }
        public static Object invokeWithArg(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.invokeWithArg");
        }
        public static Object launch(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.launch");
        }
        public static Object launchPackage(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.launchPackage");
        }
        public static Object n(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.n");
        }
        public static Object o(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.o");
        }
        public static Object openUrl(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.openUrl");
        }
        public static Object sendBroadcast(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.sendBroadcast");
        }
        public static Object startActivity(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.startActivity");
        }
        public static Object v(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.v");
        }
        public static Object viewFile(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.viewFile");
        }
        public static Object x(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.x");
        }
        public static Object applyWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.applyWithValue");
        }
        public static Object callWithArgs(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.callWithArgs");
        }
        public static Object callWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.callWithValue");
        }
        public static Object runWithValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("App.Companion.runWithValue");
        }
    }
    public static Object lazyValue() {
        throw org.lormerex.lormerex.StandIns.missing("App.lazyValue");
    }
}
