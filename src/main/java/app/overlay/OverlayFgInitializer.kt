package app.overlay

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells overlay services when the app comes to the foreground or leaves it; [pendingCallbacks] run
 * once, the next time the app comes to the foreground.
 */
object OverlayFgInitializer {
    fun interface ForegroundListener {
        fun onForegroundChanged(foreground: Boolean)
    }

    val listeners = CopyOnWriteArrayList<ForegroundListener>()
    val pendingCallbacks = CopyOnWriteArrayList<Runnable>()

    @Volatile
    private var initialized = false

    fun initialize(application: Application) {
        if (initialized) return
        initialized = true
        AppVisibility.init(application)
        AppVisibility.addListener(object : AppVisibility.VisibilityListener {
            override fun onForeground() {
                for (listener in listeners) listener.onForegroundChanged(true)
                val due = pendingCallbacks.toList()
                pendingCallbacks.removeAll(due.toSet())
                for (callback in due) callback.run()
            }

            override fun onBackground() {
                for (listener in listeners) listener.onForegroundChanged(false)
            }
        })
    }
}
