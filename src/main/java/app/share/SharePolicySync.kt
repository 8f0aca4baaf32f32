package app.share

import app.ai.ExplorePostRequest
import com.garroro.app.data.explore.ExplorerCrypto
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Tells the paired Explore channels about share-policy changes (uninstalls) through the outbox. */
class SharePolicySync(
    private val remote: LicenseRepository,
) {
    private val channels get() = remote.channels
    private val licenseApi get() = remote.licenseApi
    private val deviceIdentity get() = remote.deviceIdentityProvider

    /** How many of the paired channels took the notice. */
    data class NotifyResult(val notified: Int, val total: Int)

    /** Registers the app's share flags under [sharePolicyKey] with the cloud. */
    suspend fun apply(sharePolicyKey: String, allowBtShare: Boolean, allowLanShare: Boolean): Result<LicenseSnapshot> =
        remote.putPolicy(sharePolicyKey, allowBtShare, allowLanShare)

    /** Posts an uninstall task for [sharePolicyKey] to every paired channel, each encrypted with its secret. */
    suspend fun notifyUninstall(sharePolicyKey: String): NotifyResult = withContext(Dispatchers.IO) {
        val all = channels.listChannels()
        var notified = 0
        for (channel in all) {
            val taskId = UUID.randomUUID().toString()
            val body = JSONObject().put("type", "uninstall").put("sharePolicyKey", sharePolicyKey).toString()
            val sent = runCatching {
                licenseApi.exploreOutbox(
                    ExplorePostRequest(
                        channel = channel.peerKey,
                        taskId = taskId,
                        sender = deviceIdentity.deviceTag,
                        cipher = ExplorerCrypto.encrypt(channel.secret, taskId, body.toByteArray(Charsets.UTF_8)),
                    ),
                )
            }.isSuccess
            if (sent) notified++
        }
        NotifyResult(notified, all.size)
    }
}
