/*
 * Immutable snapshot of receive-side state; the defaults describe an idle state with nothing
 * pending and no messages.
 */
package app.transfer

data class ShareReceiveState(val isStarting: Boolean=false, val isActive: Boolean=false, val isReceiving: Boolean=false, val permissionsGranted: Boolean=false, val pendingReceive: PendingReceiveRequest?=null, val lastStatusMessage: String?=null,val lastError:String?=null)
