/*
 * Brings up the upstream script engine inside the app process. initUpstream and
 * initFromAutomationApp each call WorkingDirectoryShim.sanitizePollutedPref, probe that the
 * upstream engine class loads, and run UpstreamInitializer.initLormeRex. They store its answer in
 * Prefs.upstreamReady and, only on success, clear Prefs.engine and call initUpstreamHooks.
 * Prefs.upstreamReady is the shared flag that gates both the early return in initUpstream and the
 * Rhino hook step.
 */
package app.runtime2;

import app.adapter.ClassShutterInstaller;
import app.adapter.RhinoCompatHooks;
import app.adapter.WorkingDirectoryShim;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.ResultKt;
import kotlin.Unit;

import app.core.Prefs;


import runtime.UpstreamLibraryInit;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.garroro.app.AutomationApplication;

import org.lormerex.lormerex.LormeRex;

public final class RuntimeBootstrap {
    public static final RuntimeBootstrap INSTANCE = new RuntimeBootstrap();
    public static final Object LOCK = new Object();

    /**
     * context is passed only to the native loader; app feeds every other step. The steps run in a
     * fixed order: initLibraries, ensureLoaded, setStardustAppContext, setScriptRuntimeContext,
     * the Rhino hooks, installFactoryListener, then tryAttach. Each sits in its own try/catch, so
     * a failure is only logged and later steps still run.
     */
    public static void initUpstreamHooks(Application context, Application app) {
        Object gifOutcome;
        try {
            UpstreamLibraryInit.initLibraries(app);
            gifOutcome = Unit.INSTANCE;
        } catch (Throwable gifError) {
            gifOutcome = ResultKt.createFailure(gifError);
        }
        Throwable gifFailure = KotlinResults.exceptionOrNull(gifOutcome);
        if (gifFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "Upstream App.onCreate stubs skipped: " + gifFailure.getMessage());
        }
        Object openCvOutcome;
        try {
            // The value ensureLoaded returns is itself checked as the outcome, rather than being
            // replaced with Unit.
            openCvOutcome = OpenCVNativeLoader.INSTANCE.ensureLoaded(context);
        } catch (Throwable openCvError) {
            openCvOutcome = ResultKt.createFailure(openCvError);
        }
        Throwable openCvFailure = KotlinResults.exceptionOrNull(openCvOutcome);
        if (openCvFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "OpenCV bootstrap skipped: " + openCvFailure.getMessage());
        }
        Object stardustOutcome;
        try {
            UpstreamInitializer.setStardustAppContext(app);
            stardustOutcome = Unit.INSTANCE;
        } catch (Throwable stardustError) {
            stardustOutcome = ResultKt.createFailure(stardustError);
        }
        Throwable stardustFailure = KotlinResults.exceptionOrNull(stardustOutcome);
        if (stardustFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "stardust GlobalAppContext skipped: " + stardustFailure.getMessage());
        }
        Object runtimeOutcome;
        try {
            UpstreamInitializer.setScriptRuntimeContext(app);
            runtimeOutcome = Unit.INSTANCE;
        } catch (Throwable runtimeError) {
            runtimeOutcome = ResultKt.createFailure(runtimeError);
        }
        Throwable runtimeFailure = KotlinResults.exceptionOrNull(runtimeOutcome);
        if (runtimeFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "stardust ScriptRuntime context skipped: " + runtimeFailure.getMessage());
        }
        Object hooksOutcome;
        try {
            RhinoCompatHooks hooks = RhinoCompatHooks.INSTANCE;
            hooks.getClass();
            Context applicationContext = app.getApplicationContext();
            Application candidate;
            // When getApplicationContext is not an Application, or is null, the hooks fall back to
            // app itself.
            if (applicationContext instanceof Application) {
                candidate = (Application) applicationContext;
            } else {
                candidate = null;
            }
            RhinoCompatHooks.application = candidate != null ? candidate : app;
            boolean hooksReady;
            // Both callers in this class set Prefs.upstreamReady to true before calling here, so
            // on those paths the hooks get registered. A caller with the flag false gets only a
            // debug log and hooksReady false, which is not reported as a failure.
            if (!Prefs.upstreamReady) {
                Log.d("LormeRexProRhinoCompatHooks", "Upstream not ready; skip Pro Rhino hooks");
                hooksReady = false;
            } else {
                hooksReady = hooks.ensureGlobalHookRegistered();
            }
            // A false result from ensureGlobalHookRegistered passes silently; only a thrown error
            // reaches the log below.
            hooksOutcome = hooksReady;
        } catch (Throwable hooksError) {
            hooksOutcome = ResultKt.createFailure(hooksError);
        }
        Throwable hooksFailure = KotlinResults.exceptionOrNull(hooksOutcome);
        if (hooksFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "Pro Rhino hooks skipped: " + hooksFailure.getMessage());
        }
        Object shutterOutcome;
        try {
            ClassShutterInstaller.INSTANCE.getClass();
            ClassShutterInstaller.installFactoryListener();
            shutterOutcome = Unit.INSTANCE;
        } catch (Throwable shutterError) {
            shutterOutcome = ResultKt.createFailure(shutterError);
        }
        Throwable shutterFailure = KotlinResults.exceptionOrNull(shutterOutcome);
        if (shutterFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "classShutter factory skipped: " + shutterFailure.getMessage());
        }
        Object consoleOutcome;
        try {
            // As with the native loader step, the value tryAttach returns becomes the outcome
            // checked for failure.
            consoleOutcome = ConsoleBridge.INSTANCE.tryAttach();
        } catch (Throwable consoleError) {
            consoleOutcome = ResultKt.createFailure(consoleError);
        }
        Throwable consoleFailure = KotlinResults.exceptionOrNull(consoleOutcome);
        if (consoleFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "GlobalConsole attach skipped: " + consoleFailure.getMessage());
        }
    }

    /**
     * Returns true at once if an earlier call already succeeded, so repeated calls do not re-run
     * init. Otherwise it returns false when the upstream class cannot be loaded, and the result of
     * initLormeRex when it can.
     */
    public static boolean initUpstream(Application application) {
        if (Prefs.upstreamReady) {
            return true;
        }
        // Set before the class probe, so appContext is filled in even when the method returns
        // false.
        Prefs.appContext = application.getApplicationContext();
        Object prefOutcome;
        try {
            WorkingDirectoryShim.INSTANCE.getClass();
            WorkingDirectoryShim.sanitizePollutedPref(application);
            prefOutcome = Unit.INSTANCE;
        } catch (Throwable prefError) {
            prefOutcome = ResultKt.createFailure(prefError);
        }
        Throwable prefFailure = KotlinResults.exceptionOrNull(prefOutcome);
        // A failed sanitize is only logged; setup goes on to the class probe.
        if (prefFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "wd pref sanitize skipped: " + prefFailure.getMessage());
        }
        // Probe whether the upstream LormeRex classes are on the classpath.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Touching LormeRex.Companion loads the upstream class; when it is absent, the call
            // returns false.
            LormeRex.Companion companion = LormeRex.Companion;
        } catch (ClassNotFoundException | LinkageError notFound) {
            return false;
        }
        boolean ready = UpstreamInitializer.initLormeRex(application);
        // Stored whether true or false. A false value keeps the early return above inactive, so
        // the next call tries again.
        Prefs.upstreamReady = ready;
        if (ready) {
            Prefs.engine = null;
            // The same application is used both as the native loader's context and as the app for
            // every other step.
            initUpstreamHooks(application, application);
            Log.i("AutoJs6Runtime", "main-process engine initialized for host-generated probes");
        }
        return ready;
    }

    /**
     * Does not check Prefs.upstreamReady first, so every call runs initLormeRex again.
     * automationApp supplies appContext and the hooks' context; app is used for everything else.
     */
    public static void initFromAutomationApp(AutomationApplication automationApp, Application app) {
        // appContext comes from automationApp, while the sanitize step and initLormeRex use app.
        Prefs.appContext = automationApp.getApplicationContext();
        Object prefOutcome;
        try {
            WorkingDirectoryShim.INSTANCE.getClass();
            WorkingDirectoryShim.sanitizePollutedPref(app);
            prefOutcome = Unit.INSTANCE;
        } catch (Throwable prefError) {
            prefOutcome = ResultKt.createFailure(prefError);
        }
        Throwable prefFailure = KotlinResults.exceptionOrNull(prefOutcome);
        if (prefFailure != null) {
            android.util.Log.e("AutoJs6Runtime", "wd pref sanitize skipped: " + prefFailure.getMessage());
        }
        // Probe whether the upstream LormeRex classes are on the classpath.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            LormeRex.Companion companion = LormeRex.Companion;
        } catch (ClassNotFoundException | LinkageError notFound) {
            Log.i("AutoJs6Runtime",
                    "Upstream LormeRex not on classpath \u2014 no script engine available; init failures surface as clear errors (host Rhino deleted, no silent fallback); add library/AAR per third_party/LormeRex6-LIBRARY-MILESTONES.md");
            // Returns without touching Prefs.upstreamReady, which keeps whatever value it had
            // before.
            return;
        }
        // The assignment inside the condition stores the answer in Prefs.upstreamReady before the
        // test. The flag is therefore already true when initUpstreamHooks checks it.
        if (Prefs.upstreamReady = UpstreamInitializer.initLormeRex(app)) {
            Prefs.engine = null;
            initUpstreamHooks(automationApp, app);
        }
    }
}
