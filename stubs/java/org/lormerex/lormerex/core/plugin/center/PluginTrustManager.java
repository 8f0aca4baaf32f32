// Stand-in for the legacy JavaScript runtime's class
// org.lormerex.lormerex.core.plugin.center.PluginTrustManager (the runtime is not in the tree):
// a plugin counts as authorized once some fingerprint was granted for it.
package org.lormerex.lormerex.core.plugin.center;

import android.content.Context;

public final class PluginTrustManager {
    public static final PluginTrustManager INSTANCE = new PluginTrustManager();

    private PluginTrustManager() {
    }

    public boolean isAuthorized(Context context, String pluginId) {
        return !PluginAuthorizationStore.INSTANCE.granted(context, pluginId).isEmpty();
    }
}
