package app.share

/**
 * Reads the head of a package file: "ZLPK", the envelope version byte, then the version's fields.
 * Versions: 2 and 4 = sealed under the device KEK (4 for MAX protection), 3 = transfer session
 * envelope, 5 = server-coupled envelope whose bytes 1..16 are the package id.
 */
object PackageEnvelope {
    const val VERSION_KEK: Byte = 2
    const val VERSION_SESSION: Byte = 3
    const val VERSION_KEK_MAX: Byte = 4
    const val VERSION_SERVER: Byte = 5

    fun readVersion(bytes: ByteArray): Byte = PacketCrypto.peekType(bytes)

    /** The 16-byte package id of a version 5 envelope; other versions carry none and throw. */
    fun readPackageId(bytes: ByteArray): ByteArray = PacketCrypto.extractServerShare(bytes)
}
