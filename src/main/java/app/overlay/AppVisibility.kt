/*
 * Tracks whether the app is in the foreground by folding activity lifecycle events into an
 * AppVisibilityState snapshot, then notifying registered listeners and a StateFlow. Nothing is
 * tracked until init registers the lifecycle and memory callbacks with the Application. A start or
 * resume calls dispatchForeground at once. A stop that leaves no started activity posts a
 * background dispatch on the main looper 100 ms later, and a later start or resume cancels it. A
 * trim-memory level of UI_HIDDEN or higher forces the background path whatever the count. The
 * foreground flag gates both dispatches, so each side fires only when the state changes.
 */
package app.overlay

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.garroro.app.data.explore.AppVisibilityState
import com.garroro.app.data.explore.AppVisibilityState.VisibilityEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.CopyOnWriteArrayList

object AppVisibility {
    interface VisibilityListener {
        fun onForeground()

        fun onBackground()
    }

    /**
     * Copy-on-write, so the dispatch loops iterate a stable snapshot even if a callback registers
     * another listener. addListener filters duplicates; the list itself does not.
     */
    val listeners = CopyOnWriteArrayList<VisibilityListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Readable from any thread; written only by dispatchForeground and dispatchBackground, which
     * mirror it into foregroundFlow.
     */
    @Volatile
    var foreground = false
        private set
    @Volatile
    private var initialized = false
    @Volatile
    private var visibilityState = AppVisibilityState.Snapshot()

    private val foregroundFlow = MutableStateFlow(false)
    val foregroundStateFlow: StateFlow<Boolean> = foregroundFlow.asStateFlow()

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityResumed(activity: Activity) {
            mainHandler.removeCallbacks(dispatchTask)
            visibilityState = AppVisibilityState.transition(
                visibilityState,
                VisibilityEvent.ACTIVITY_RESUMED
            )
            // A resume dispatches whenever the count is positive, while a start needs a count of
            // exactly 1. This lets a resume bring the app back to the foreground after a ui_hidden
            // background with activities still counted.
            if (visibilityState.activityCount > 0) {
                dispatchForeground("resumed")
            }
        }

        override fun onActivityPaused(activity: Activity) {
            visibilityState = AppVisibilityState.transition(
                visibilityState,
                VisibilityEvent.ACTIVITY_PAUSED
            )
        }

        override fun onActivityStarted(activity: Activity) {
            mainHandler.removeCallbacks(dispatchTask)
            visibilityState = AppVisibilityState.transition(
                visibilityState,
                VisibilityEvent.ACTIVITY_STARTED
            )
            if (visibilityState.activityCount == 1) {
                dispatchForeground("started")
            }
        }

        override fun onActivityStopped(activity: Activity) {
            visibilityState = AppVisibilityState.transition(
                visibilityState,
                VisibilityEvent.ACTIVITY_STOPPED
            )
            // The 100 ms delay lets a start or resume arriving soon after cancel the pending
            // background dispatch, so a brief zero count during an activity switch is never
            // reported.
            if (visibilityState.activityCount <= 0) {
                mainHandler.removeCallbacks(dispatchTask)
                mainHandler.postDelayed(dispatchTask, 100L)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    private val dispatchTask = Runnable { dispatchBackground("stopped") }

    private val trimMemoryCallbacks = object : ComponentCallbacks2 {
        override fun onTrimMemory(level: Int) {
            if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                dispatchBackground("ui_hidden")
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {}

        override fun onLowMemory() {}
    }

    fun init(application: Application) {
        if (initialized) return
        initialized = true
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        application.registerComponentCallbacks(trimMemoryCallbacks)
        android.util.Log.d("AppVisibility", "initialized foreground=$foreground")
    }

    fun addListener(listener: VisibilityListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
        // Repeat registrations still get a posted call. A listener added while in the background
        // gets a posted onBackground, but one added in the foreground gets no immediate
        // onForeground.
        if (foreground) return
        mainHandler.post {
            listener.onBackground()
        }
    }

    fun dispatchForeground(reason: String) {
        mainHandler.removeCallbacks(dispatchTask)
        if (foreground) return
        foreground = true
        foregroundFlow.value = true
        android.util.Log.d("AppVisibility", "confirmed foreground ($reason), listeners=${listeners.size}")
        for (listener in listeners) {
            android.util.Log.d("AppVisibility", "dispatchForeground -> ${listener.javaClass.name}")
            listener.onForeground()
        }
    }

    fun dispatchBackground(reason: String) {
        val noneStarted = visibilityState.activityCount <= 0
        // Only "ui_hidden" may background the app while activities are still counted as started.
        // For example, a count of 1 with reason "stopped" returns here.
        if (!noneStarted && reason != "ui_hidden") return
        if (!foreground) return
        foreground = false
        foregroundFlow.value = false
        android.util.Log.d(
            "AppVisibility",
            "confirmed background ($reason) started=$noneStarted, listeners=${listeners.size}"
        )
        for (listener in listeners) {
            android.util.Log.d("AppVisibility", "dispatchBackground -> ${listener.javaClass.name}")
            listener.onBackground()
        }
    }
}
