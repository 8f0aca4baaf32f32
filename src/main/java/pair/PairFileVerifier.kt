/*
 * Turns a downloaded temp file into trusted bytes by checking the size limit and the SHA-256
 * against expected values. The finally block removes the file whether verification passes or
 * throws.
 */
package pair

import java.io.File
import java.security.MessageDigest

object PairFileVerifier {
    /** Reads the file, checks size (at most 8 MiB) and SHA-256, and always deletes it afterwards. */
    fun readVerifiedFile(
        file: File,
        expectedSha256: String,
        expectedSize: Long,
    ): ByteArray {
        return try {
            if (expectedSize <= 0 || expectedSize > 8388608L) {
                throw PairCodeException.AppPackageTooLarge()
            }
            if (file.length() > 8388608L) {
                throw PairCodeException.AppPackageTooLarge()
            }
            val bytes = file.readBytes()
            val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
            val hex = digest.joinToString("") { "%02x".format(it) }
            // The case-insensitive match lets an uppercase expected hash equal the lowercase hex
            // computed here.
            if (!hex.equals(expectedSha256, ignoreCase = true)) {
                throw PairCodeException.DownloadVerificationFailed()
            }
            bytes
        } finally {
            file.delete()
        }
    }
}
