package com.garroro.app

import app.adapter.PluginPreparer
import app.di.ActivityTracker
import app.di.InjectedApplication
import app.runtime2.RuntimeBootstrap
import com.garroro.app.service.AgentForegroundServiceCoordinator
import com.garroro.app.service.HostAccessibilityState
import com.garroro.app.service.scriptprocess.ScriptActivityTracker

/**
 * The application: InjectedApplication builds the AppComponent and injects this instance before
 * onCreate continues here.
 */
class AutomationApplication : InjectedApplication() {

    override fun onCreate() {
        super.onCreate()
        // Starts the script runtime in this process (engine, OpenCV natives, compat hooks, console).
        RuntimeBootstrap.initFromAutomationApp(this, this)
        registerActivityLifecycleCallbacks(ActivityTracker())
        // Clears the runtime cache (apps_runtime) once a run session has ended and no activity is left.
        ScriptActivityTracker(this).also { tracker ->
            tracker.start()
            PluginPreparer.runSessionHook = tracker::onRunSession
        }
        // Follows the accessibility service (settings and connection) for the overlays and UI actions.
        HostAccessibilityState.initialize(this)
        HostAccessibilityState.registerServiceCallback()
        // Keeps the AI agent's notification (AgentForegroundService) in step with running turns.
        AgentForegroundServiceCoordinator(this).start()
    }

    companion object {
        @JvmField
        val NONE = 0
    }
}
