package com.garroro.app

import app.di.ActivityTracker
import app.di.InjectedApplication

/**
 * The application: InjectedApplication builds the AppComponent and injects this instance before
 * onCreate continues here.
 */
class AutomationApplication : InjectedApplication() {

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    companion object {
        @JvmField
        val NONE = 0
    }
}
