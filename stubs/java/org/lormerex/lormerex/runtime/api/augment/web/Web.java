// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.runtime.api.augment.web.Web (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.runtime.api.augment.web;

public class Web {
    public static final Companion Companion = new Companion();


    public static class Companion {
        public static Object callInContext(Object[] p0, org.lormerex.lormerex.runtime.ScriptRuntime p1, org.mozilla.javascript.Context p2) {
            throw org.lormerex.lormerex.StandIns.missing("Web.Companion.callInContext");
        }
        public static Object handleValue(org.lormerex.lormerex.runtime.ScriptRuntime p0, Object p1) {
            throw org.lormerex.lormerex.StandIns.missing("Web.Companion.handleValue");
        }
        public static Object runInContext(org.lormerex.lormerex.runtime.ScriptRuntime p0, org.mozilla.javascript.Context p1) {
            throw org.lormerex.lormerex.StandIns.missing("Web.Companion.runInContext");
        }
        public static Object f(org.lormerex.lormerex.runtime.ScriptRuntime p0, java.lang.Object[] p1) {
            throw org.lormerex.lormerex.StandIns.missing("Web.Companion.f");
        }
        public static Object g(org.lormerex.lormerex.runtime.ScriptRuntime p0) {
            throw org.lormerex.lormerex.StandIns.missing("Web.Companion.g");
        }
    }
}
