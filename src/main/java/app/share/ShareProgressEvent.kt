package app.share

/** A progress event of a share transfer, published on BluetoothTransferChannel.progressEvents. */
class ShareProgressEvent
