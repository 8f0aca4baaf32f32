// Stand-in for the legacy JavaScript runtime's org.lormerex.lormerex.script.EncryptedScriptFileHeader
// (the runtime is not in the tree): tells whether the first bytes of a script file are the
// runtime's encrypted-script header, which starts with the magic bytes 0x77 0x01.
package org.lormerex.lormerex.script

object EncryptedScriptFileHeader {
    fun isValidFile(header: ByteArray): Boolean =
        header.size >= 2 && header[0] == 0x77.toByte() && header[1] == 0x01.toByte()
}
