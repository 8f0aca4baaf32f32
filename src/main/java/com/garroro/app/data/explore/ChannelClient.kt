package com.garroro.app.data.explore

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
}
