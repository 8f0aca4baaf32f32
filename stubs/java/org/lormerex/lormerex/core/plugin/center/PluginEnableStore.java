// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.plugin.center.PluginEnableStore (the runtime is not in the tree):
// which plugins are switched on, kept in private preferences.
package org.lormerex.lormerex.core.plugin.center;

import android.content.Context;
import android.content.SharedPreferences;

public final class PluginEnableStore {
    public static final PluginEnableStore INSTANCE = new PluginEnableStore();

    private PluginEnableStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("plugin_enable_store", Context.MODE_PRIVATE);
    }

    public boolean isEnabled(Context context, String pluginId, boolean defaultValue) {
        return prefs(context).getBoolean(pluginId, defaultValue);
    }

    public void setEnabled(Context context, String pluginId, boolean enabled) {
        prefs(context).edit().putBoolean(pluginId, enabled).apply();
    }
}
