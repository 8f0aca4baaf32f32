/*
 * Undoes one registration when disposed, with kind fixing how the two stored objects are read.
 * Kind 0 treats them as shared preferences and a change listener and unregisters the listener; any
 * other kind treats them as a state holding a started screen node and an emitter.
 */
package app.theme;

import runtime.AutomationSink;
import androidx.compose.runtime.MutableState;

import android.content.SharedPreferences;

import app.util.AdbConnectState;
import app.util.ScreenNode;

public final class PreferenceListenerDisposable implements AutomationSink {
    public final int kind;
    public final Object listener;
    public final Object preferences;

    public PreferenceListenerDisposable(Object preferences, Object listener, int kind) {
        this.kind = kind;
        this.preferences = preferences;
        this.listener = listener;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ((SharedPreferences) this.preferences).unregisterOnSharedPreferenceChangeListener((PreferenceChangeListener) this.listener);
                break;
            default:
                MutableState mutableState = (MutableState) this.preferences;
                ScreenNode.Started value = (ScreenNode.Started) mutableState.getValue();
                // When the state is already null nothing is sent, so a second dispose does
                // nothing.
                if (value != null) {
                    ScreenNode.Stopped stopped = new ScreenNode.Stopped(value);
                    AdbConnectState adbConnectState = (AdbConnectState) this.listener;
                    if (adbConnectState != null) {
                        adbConnectState.emit(stopped);
                    }
                    // Clearing the state after emitting keeps a Stopped event from being sent
                    // twice for the same start.
                    mutableState.setValue(null);
                    break;
                }
                break;
        }
    }
}
