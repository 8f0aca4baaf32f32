// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.runtime.api.Plugins
// (the runtime is not in the tree; PatchRegistry names it as what `$plugins.load` calls): the
// script global `$plugins`. load(pkg) loads a plugin that the app made ready to load from its file
// (PluginPreparer.prepareCachedApk: the APK found by the app's resolver PluginFileStorage.res,
// switched on in PluginEnableStore, its signing fingerprints granted in PluginAuthorizationStore)
// and returns the plugin's module, a class the script constructs with `new`. A plugin's code is
// Android dex, which this JVM host cannot load, so the module is the stand-in of the engine the
// plugin carries (ocrstub.MlKitTextRecognizer for the ML Kit OCR plugin); any other plugin, or one
// that is not ready, fails to load with an error, as a missing plugin does.
package org.lormerex.lormerex.runtime.api;

import android.content.Context;
import app.adapter.PluginFileStorage;
import java.util.Collections;
import java.util.Map;
import ocrstub.MlKitTextRecognizer;
import org.lormerex.lormerex.app.GlobalAppContext;
import org.lormerex.lormerex.core.plugin.center.PluginEnableStore;
import org.lormerex.lormerex.core.plugin.center.PluginTrustManager;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.mozilla.javascript.NativeJavaClass;

public class Plugins {
    /** Plugin package → the stand-in of the engine its APK carries. */
    private static final Map<String, Class<?>> ENGINES =
            Collections.singletonMap("org.lormerex.autojspro.plugin.mlkit.ocr", MlKitTextRecognizer.class);

    private final ScriptRuntime runtime;

    public Plugins(ScriptRuntime runtime) {
        this.runtime = runtime;
    }

    public Object load(String packageName) {
        Context context = GlobalAppContext.get();
        if (context == null) throw new IllegalStateException("no application context");
        if (!PluginEnableStore.INSTANCE.isEnabled(context, packageName, false)) {
            throw new IllegalStateException("plugin not enabled: " + packageName);
        }
        if (!PluginTrustManager.INSTANCE.isAuthorized(context, packageName)) {
            throw new SecurityException("plugin not authorized: " + packageName);
        }
        if (PluginFileStorage.INSTANCE.res(context, packageName, null) == null) {
            throw new IllegalStateException("plugin not found: " + packageName);
        }
        Class<?> module = ENGINES.get(packageName);
        if (module == null) {
            throw new UnsupportedOperationException("plugin code cannot be loaded on this host: " + packageName);
        }
        return new NativeJavaClass(runtime.getTopLevelScope(), module);
    }
}
