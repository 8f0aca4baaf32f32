package app.bluetooth

import java.util.UUID

/** Service-UUID rules of the Bluetooth share channel: the fixed discovery UUID plus a per-session UUID. */
object BluetoothServiceUuids {
    /** The first advertised UUID other than the discovery UUID, i.e. the peer's session UUID; null when there is none. */
    fun pickSessionUuid(uuids: List<UUID>, discoveryUuid: UUID): UUID? =
        uuids.firstOrNull { it != discoveryUuid }

    /**
     * A device is a peer when its service UUIDs list the discovery UUID or the session UUID it was
     * last seen with, or when it was seen through BLE presence.
     */
    fun isZhiliuPeer(uuids: List<UUID>, discoveryUuid: UUID, knownSessionUuid: UUID?, seenByPresence: Boolean): Boolean =
        seenByPresence || discoveryUuid in uuids || (knownSessionUuid != null && knownSessionUuid in uuids)
}
