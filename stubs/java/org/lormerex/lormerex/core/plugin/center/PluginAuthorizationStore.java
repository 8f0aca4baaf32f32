// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.plugin.center.PluginAuthorizationStore (the runtime is not in the
// tree): the signing-certificate fingerprints granted per plugin, kept in private preferences.
package org.lormerex.lormerex.core.plugin.center;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PluginAuthorizationStore {
    public static final PluginAuthorizationStore INSTANCE = new PluginAuthorizationStore();

    private PluginAuthorizationStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("plugin_authorization_store", Context.MODE_PRIVATE);
    }

    Set<String> granted(Context context, String pluginId) {
        return prefs(context).getStringSet(pluginId, new HashSet<>());
    }

    /** True when every one of the fingerprints was granted for the plugin. */
    public boolean isGranted(Context context, String pluginId, List<String> fingerprints) {
        if (fingerprints.isEmpty()) return false;
        return granted(context, pluginId).containsAll(fingerprints);
    }

    public void grant(Context context, String pluginId, List<String> fingerprints) {
        Set<String> all = new HashSet<>(granted(context, pluginId));
        all.addAll(fingerprints);
        prefs(context).edit().putStringSet(pluginId, all).apply();
    }

    public void revoke(Context context, String pluginId, String fingerprint) {
        Set<String> all = new HashSet<>(granted(context, pluginId));
        all.remove(fingerprint);
        prefs(context).edit().putStringSet(pluginId, all).apply();
    }
}
