package app.share

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Tells the user that the vault could not run the app and it runs from the local copy. */
object VaultWarning {
    fun show(context: Context) {
        GatedCallback.instance?.record("vault.fallback", "local")
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context.applicationContext, "保险柜未能运行此应用，已改为本地运行", Toast.LENGTH_SHORT).show()
        }
    }
}
