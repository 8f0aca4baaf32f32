package app.transfer

import app.share.ShareSession

/** A package request read from a peer, with the session that carries the receiver's one answer. */
internal class IncomingPackage(val header: ReceivedPackageMeta, val session: ShareSession) {
    /** Names the offer in logs: package and sender. */
    val label: String
        get() = "${header.packageName} from ${header.senderName}"
}
