/*
 * Stateless change listener that hands every callback, the changed SharedPreferences and key
 * exactly as received, straight to the static Pref.onPreferenceChanged; it filters nothing and
 * keeps nothing.
 */
package app.factory;

import android.content.SharedPreferences;

import org.lormerex.lormerex.core.pref.Pref;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Pref.onPreferenceChanged(sharedPreferences, key);
    }
}
