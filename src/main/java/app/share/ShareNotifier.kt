/*
 * Registers two notification channels and posts receive-failure alerts on the high-importance one.
 * The low-importance channel is for keeping background reception running, and the high-importance
 * channel is for arrival and failure alerts. Channels are created at construction and again before
 * each error is shown, so a channel the user deleted in the meantime exists again before use.
 * Recreating an existing channel only updates its name and description; Android keeps the user's
 * importance settings.
 */
package app.share

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.di.InjectedApplication

class ShareNotifier(val context: InjectedApplication) {
    /**
     * Fetched once when the object is built; both channel creation and posting go through it.
     */
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        createChannels()
    }

    fun createChannels() {
        val listeningChannel = NotificationChannel(
            LISTENING_CHANNEL_ID,
            "分享接收（后台）",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "应用在前台或后台时保持蓝牙/局域网接收"
            setShowBadge(false)
        }
        val eventChannel = NotificationChannel(
            EVENT_CHANNEL_ID,
            "分享到达提醒",
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "脚本包到达或接收失败时的弹窗通知"
            enableVibration(true)
        }
        notificationManager.createNotificationChannel(listeningChannel)
        notificationManager.createNotificationChannel(eventChannel)
    }

    /** Makes sure the channels exist before a notification is posted. */
    fun ensureChannel() = createChannels()

    fun showReceiveError(text: String) {
        createChannels()
        val notification = NotificationCompat.Builder(context, EVENT_CHANNEL_ID)
            .setSmallIcon(2131689486)
            .setContentTitle("分享接收失败")
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_ERROR)
            .setAutoCancel(true)
            .build()
        // The fixed id makes each new error replace the previous error notification instead of
        // stacking another one.
        notificationManager.notify(ERROR_NOTIFICATION_ID, notification)
    }

    private companion object {
        const val LISTENING_CHANNEL_ID = "share_receive_listening"
        const val EVENT_CHANNEL_ID = "share_receive_events"
        const val ERROR_NOTIFICATION_ID = 1299
    }
}
