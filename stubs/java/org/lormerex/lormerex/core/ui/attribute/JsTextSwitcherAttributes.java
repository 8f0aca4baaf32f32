// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes (the runtime is not in the tree):
// only the members the tree's fragments call, under the names they call. What these members
// computed in the runtime can't be read from the tree, so each one reports itself as missing.
package org.lormerex.lormerex.core.ui.attribute;

public class JsTextSwitcherAttributes {
    public static Object stringAction10Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction10Case0");
    }
    public static Object stringAction10Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction10Case1");
    }
    public static Object stringAction11Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction11Case0");
    }
    public static Object stringAction11Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction11Case1");
    }
    public static Object stringAction12Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction12Case0");
    }
    public static Object stringAction12Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction12Case1");
    }
    public static Object stringAction13Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction13Case0");
    }
    public static Object stringAction13Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction13Case1");
    }
    public static Object stringAction14Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction14Case0");
    }
    public static Object stringAction14Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction14Case1");
    }
    public static Object stringAction15Case0(app.lazy.JsTextSwitcher p0, String p1, JsTextSwitcherAttributes p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction15Case0");
    }
    public static Object stringAction15Case1(app.lazy.JsTextSwitcher p0, String p1, JsTextSwitcherAttributes p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction15Case1");
    }
    public static Object stringAction16Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction16Case0");
    }
    public static Object stringAction16Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction16Case1");
    }
    public static Object stringAction17Case0(app.lazy.JsTextSwitcher p0, String p1, JsTextSwitcherAttributes p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction17Case0");
    }
    public static Object stringAction17Case1(app.lazy.JsTextSwitcher p0, String p1, JsTextSwitcherAttributes p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction17Case1");
    }
    public static Object stringAction1Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction1Case0");
    }
    public static Object stringAction1Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction1Case1");
    }
    public static Object stringAction2Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction2Case0");
    }
    public static Object stringAction2Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction2Case1");
    }
    public static Object stringAction3Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction3Case0");
    }
    public static Object stringAction3Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction3Case1");
    }
    public static Object stringAction4Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction4Case0");
    }
    public static Object stringAction4Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction4Case1");
    }
    public static Object stringAction5Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction5Case0");
    }
    public static Object stringAction5Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction5Case1");
    }
    public static Object stringAction6Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction6Case0");
    }
    public static Object stringAction6Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction6Case1");
    }
    public static Object stringAction7Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction7Case0");
    }
    public static Object stringAction7Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction7Case1");
    }
    public static Object stringAction8Case0(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction8Case0");
    }
    public static Object stringAction8Case1(app.lazy.JsTextSwitcher p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction8Case1");
    }
    public static Object stringAction9Case0(app.lazy.JsTextSwitcher p0, String p1, JsTextSwitcherAttributes p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction9Case0");
    }
    public static Object stringAction9Case1(app.lazy.JsTextSwitcher p0, String p1, JsTextSwitcherAttributes p2) {
        throw org.lormerex.lormerex.StandIns.missing("JsTextSwitcherAttributes.stringAction9Case1");
    }
}
