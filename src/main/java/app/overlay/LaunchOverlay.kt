package app.overlay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * The "starting…" notice shown while an installed app is being prepared to run (console dispatch
 * sets [startedAt] and [onDismiss], then posts [show] on [mainHandler]). [dismiss] hides it and
 * reports once through [onDismiss].
 */
object LaunchOverlay {
    @Volatile
    var startedAt: Long = 0L

    @Volatile
    var onDismiss: (() -> Unit)? = null

    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var toast: Toast? = null

    fun show(context: Context) {
        toast?.cancel()
        toast = Toast.makeText(context, "正在启动…", Toast.LENGTH_SHORT).also { it.show() }
    }

    fun dismiss() {
        mainHandler.post {
            toast?.cancel()
            toast = null
            val callback = onDismiss
            onDismiss = null
            callback?.invoke()
        }
    }
}
