// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.core.pref.Pref
// (the runtime is not in the tree): the runtime's settings, kept in the app's default preferences.
package org.lormerex.lormerex.core.pref;

import android.content.Context;
import android.content.SharedPreferences;

import org.lormerex.lormerex.app.GlobalAppContext;

public final class Pref {
    private Pref() {
    }

    private static SharedPreferences prefs() {
        Context context = GlobalAppContext.get();
        if (context == null) throw new IllegalStateException("GlobalAppContext not set");
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    /** True when the setting whose key is the string resource {@code keyResId} has been stored. */
    public static boolean containsKey(int keyResId) {
        return prefs().contains(GlobalAppContext.get().getString(keyResId));
    }

    public static void onPreferenceChanged(SharedPreferences p0, String p1) {
        throw org.lormerex.lormerex.StandIns.missing("Pref.onPreferenceChanged");
    }
}
