/*
 * A Rhino scriptable object with no state of its own that reports ChannelMemberGate as its
 * JavaScript class name.
 */
package app.adapter;

import org.mozilla.javascript.ScriptableObject;

public final class ChannelMemberGate extends ScriptableObject {
    @Override // org.mozilla.javascript.ScriptableObject, org.mozilla.javascript.Scriptable
    public final String getClassName() {
        return "ChannelMemberGate";
    }
}
