/*
 * Suspend wrapper that forwards the channel to LanTransferChannel.stopAdvertisingInternal.
 */
package app.share

suspend fun StopAdvertisingContinuation(channel: LanTransferChannel) {
    LanTransferChannel.stopAdvertisingInternal(channel)
}
