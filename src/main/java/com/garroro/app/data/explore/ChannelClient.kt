package com.garroro.app.data.explore

import app.ai.ExplorePollResponse
import app.ai.ExplorePostRequest
import app.ai.ExplorePostResponse
import com.garroro.app.data.remote.LicenseApiService

/**
 * Reads a remote commander's explore channel (`v1/explore/inbox`) on the maker's backend; each
 * item is one encrypted task message.
 */
class ChannelClient(private val api: () -> LicenseApiService) {

    data class IncomingMessage(
        val taskId: String,
        val sender: String?,
        val cipher: String,
        val createdAt: Long
    )

    /** Messages waiting on [channel]; [ack] acknowledges the ones read before. */
    suspend fun inbox(channel: ExploreChannelStore.Channel, ack: String? = null): List<IncomingMessage> =
        api().exploreInbox(channel.secret, ack).items.map {
            IncomingMessage(it.taskId, it.sender, it.cipher, it.createdAt)
        }

    /** One read of [channel]: the commander's tasks, or with [replies] the replies sent back to it. */
    suspend fun poll(channel: String, ack: String?, replies: Boolean): ExplorePollResponse =
        if (replies) api().exploreReplies(channel, ack) else api().exploreInbox(channel, ack)

    /** Posts one encrypted message on [channel]: a [reply] to a task, or else a new task. */
    suspend fun post(channel: String, taskId: String, sender: String?, cipher: String, reply: Boolean): ExplorePostResponse {
        val request = ExplorePostRequest(channel, taskId, sender, cipher)
        return if (reply) api().exploreReply(request) else api().exploreOutbox(request)
    }
}
