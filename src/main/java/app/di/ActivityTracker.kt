/*
 * Publishes whichever Activity is in the foreground through a shared holder, so other code can
 * reach it without keeping it alive. Only resume, pause and destroy events change that holder; the
 * other callbacks do nothing.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps a WeakReference to the currently resumed Activity in [CurrentActivityHolder] and clears it
 * when that Activity is paused or destroyed.
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Each resume replaces the earlier reference, so the most recently resumed Activity wins.
        CurrentActivityHolder.current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a pause from an Activity that is no longer current from
        // clearing a newer Activity's reference.
        if (CurrentActivityHolder.current?.get() === activity) {
            CurrentActivityHolder.current = null
        }
    }

    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        // Same identity guard as on pause, so a newer Activity's reference is left in place.
        if (CurrentActivityHolder.current?.get() === activity) {
            CurrentActivityHolder.current = null
        }
    }
}
