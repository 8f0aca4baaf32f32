/*
 * Posts a local notification saying an app was uninstalled remotely. The channel is created on
 * first use, and tapping the notice reopens MainActivity. It always posts under one fixed id, so a
 * newer notice replaces the older one. All of the work runs inside runCatching, so a failure only
 * writes a log line.
 */
package app.share

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import app.di.InjectedApplication
import com.garroro.app.ui.MainActivity

/**
 * 探索者应用被远端同步卸载后弹一条本地通知。
 * 通知渠道 [CHANNEL_ID]，通知 id [NOTIFY_ID]。
 */
class UninstallNotifier(private val context: InjectedApplication) {

    fun showUninstallNotice(appName: String) {
        // A blank name becomes a generic label, so the text never shows empty quotes.
        val displayName = appName.ifBlank { "应用" }
        runCatching {
            val mgr = context.getSystemService(NotificationManager::class.java)
            // 渠道不存在时以默认重要性创建。
            if (mgr?.getNotificationChannel(CHANNEL_ID) == null) {
                mgr?.createNotificationChannel(
                    NotificationChannel(CHANNEL_ID, "同步卸载", NotificationManager.IMPORTANCE_DEFAULT)
                        .apply { description = "总指挥官同步卸载探索者应用的提醒" },
                )
            }
            // 点通知回到应用。
            val intent = Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // NOTIFY_ID is also the request code, so repeated calls reuse one PendingIntent and
            // FLAG_UPDATE_CURRENT refreshes its extras.
            val pi = PendingIntent.getActivity(
                context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("探索者已同步卸载")
                .setContentText("已按总指挥官指令卸载「$displayName」")
                .setSmallIcon(android.R.drawable.ic_menu_delete)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
            mgr?.notify(NOTIFY_ID, notification)
            Log.i("ExplorerUninstallNotify", "remote-uninstall-notify name=$displayName")
        }.onFailure { android.util.Log.e("ExplorerUninstallNotify", "同步卸载通知失败：" + it.message) }
    }

    private companion object {
        const val CHANNEL_ID = "explorer_remote_uninstall"
        const val NOTIFY_ID = 0xE2
    }
}
