// Stand-in for the legacy JavaScript runtime's root class org.lormerex.lormerex.LormeRex
// (the runtime is not in the tree): made once per process by initInstance; holds the global
// console and the script engine service whose JavaScript engine runs on Rhino.
package org.lormerex.lormerex;

import android.app.Application;

import org.lormerex.lormerex.app.GlobalAppContext;
import org.lormerex.lormerex.core.console.ConsoleImpl;
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine;
import org.lormerex.lormerex.engine.ScriptEngine;
import org.lormerex.lormerex.engine.ScriptEngineManager;
import org.lormerex.lormerex.engine.ScriptEngineService;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.script.JavaScriptSource;
import org.lormerex.lormerex.tool.Supplier;

public class LormeRex {
    public static final Companion Companion = new Companion();

    private static volatile LormeRex sInstance;

    private final Application application;
    private final ConsoleImpl globalConsole = new ConsoleImpl("GlobalConsole");
    private final ScriptEngineService scriptEngineService;

    private LormeRex(Application application) {
        this.application = application;
        ScriptEngineManager manager = new ScriptEngineManager();
        manager.registerEngine(JavaScriptSource.ENGINE, new RhinoEngineSupplier(globalConsole));
        scriptEngineService = new ScriptEngineService(manager, globalConsole);
    }

    public static synchronized void initInstance(Application application) {
        if (sInstance != null) return;
        GlobalAppContext.set(application);
        RhinoJavaScriptEngine.initFactory();
        sInstance = new LormeRex(application);
    }

    public static LormeRex getInstance() {
        return sInstance;
    }

    public Application getApplication() {
        return application;
    }

    public ConsoleImpl getGlobalConsole() {
        return globalConsole;
    }

    public ScriptEngineService getScriptEngineService() {
        return scriptEngineService;
    }

    /** Makes a Rhino engine whose scripts log to the global console. */
    public static final class RhinoEngineSupplier implements Supplier<ScriptEngine> {
        private final ConsoleImpl console;

        public RhinoEngineSupplier(ConsoleImpl console) {
            this.console = console;
        }

        @Override
        public ScriptEngine get() {
            return new RhinoJavaScriptEngine(new ScriptRuntime(console));
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public LormeRex getInstance() {
            return sInstance;
        }

        public void initInstance(Application application) {
            LormeRex.initInstance(application);
        }
    }
}
