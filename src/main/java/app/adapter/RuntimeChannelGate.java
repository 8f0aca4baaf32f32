/*
 * A Rhino scriptable object that holds one channel object, set once at construction and never
 * reassigned, and reports RuntimeChannelGate as its class name.
 */
package app.adapter;

import org.mozilla.javascript.ScriptableObject;

public final class RuntimeChannelGate extends ScriptableObject {
    public final Object channel;

    public RuntimeChannelGate(Object channel) {
        this.channel = channel;
    }

    @Override // org.mozilla.javascript.ScriptableObject, org.mozilla.javascript.Scriptable
    public final String getClassName() {
        return "RuntimeChannelGate";
    }
}
