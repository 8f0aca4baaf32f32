package app.transfer

import app.share.ShareSession

/** The offer waiting for the user's decision; [meta] is the accepted handshake of [offer]. */
internal class PendingReceive(val offer: IncomingPackage, val meta: ReceivedPackageMeta) {
    val session: ShareSession
        get() = offer.session
}
