package com.garroro.app.virtualscreen

import android.content.Context

/** A Context for the helper running under app_process as the shell user. */
object HelperShellContext {
    /** The system context of a fresh ActivityThread, as the shell package. */
    fun createShellContext(): Context {
        val activityThread = Class.forName("android.app.ActivityThread")
        val thread = activityThread.getMethod("systemMain").invoke(null)
        val system = activityThread.getMethod("getSystemContext").invoke(thread) as Context
        return system.createPackageContext("com.android.shell", Context.CONTEXT_IGNORE_SECURITY)
    }
}
