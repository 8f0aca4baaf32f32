package app.share

import app.ai.ExplorePostRequest
import app.ai.SharePolicyRemoteResponse
import com.garroro.app.data.explore.ExplorerCrypto
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The share policy kept on the maker's backend for a packed app (fetch, put, sync-uninstall): the
 * first commit's [LicenseRepository] (its frames name the class `SharePolicyRemote`).
 */
typealias SharePolicyRemote = LicenseRepository

/** The console's name for the remote share policy. */
typealias ShareLicenseRepository = LicenseRepository

/** How many of the paired Explore channels ([peers]) took the new policy ([posted]). */
data class BroadcastResult(val posted: Int, val peers: Int)

/** Pushes the app's new share flags to every paired Explore channel, each encrypted with its secret. */
suspend fun LicenseRepository.postBroadcast(sharePolicyKey: String, allowBtShare: Boolean, allowLanShare: Boolean): BroadcastResult =
    withContext(Dispatchers.IO) {
        val all = channels.listChannels()
        var posted = 0
        for (channel in all) {
            val taskId = UUID.randomUUID().toString()
            val body = JSONObject().put("type", "sharePolicy").put("sharePolicyKey", sharePolicyKey)
                .put("allowBtShare", allowBtShare).put("allowLanShare", allowLanShare).toString()
            val sent = runCatching {
                licenseApi.exploreOutbox(
                    ExplorePostRequest(
                        channel = channel.peerKey,
                        taskId = taskId,
                        sender = deviceIdentityProvider.deviceTag,
                        cipher = ExplorerCrypto.encrypt(channel.secret, taskId, body.toByteArray(Charsets.UTF_8)),
                    ),
                )
            }.isSuccess
            if (sent) posted++
        }
        BroadcastResult(posted, all.size)
    }

fun LicenseRepository.toSnapshot(response: SharePolicyRemoteResponse): LicenseSnapshot =
    LicenseSnapshot(
        sharePolicyKey = response.sharePolicyKey,
        allowBtShare = response.allowBtShare,
        allowLanShare = response.allowLanShare,
        uninstallAt = response.uninstallAt,
        updatedAt = response.updatedAt,
    )

/** Registers a sync-uninstall of the app under this share key in the cloud. */
suspend fun LicenseRepository.registerUninstall(key: String): Result<LicenseSnapshot> = requestUninstall(key)
