package com.garroro.app.data.explore

import java.security.MessageDigest

/**
 * Ids in ULID form (26 Crockford base32 characters) behind a short prefix. [forPath] gives the
 * same id for the same parts, so writing a record again replaces the earlier one.
 */
object UlidLite {
    private const val ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"

    fun forPath(prefix: String, vararg parts: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(parts.joinToString("\u0000").toByteArray(Charsets.UTF_8))
        val out = StringBuilder(prefix).append('_')
        // 26 characters of 5 bits each: the first 130 bits of the digest.
        for (i in 0 until 26) {
            val bit = i * 5
            val word = ((digest[bit / 8].toInt() and 0xFF) shl 8) or (digest[bit / 8 + 1].toInt() and 0xFF)
            out.append(ALPHABET[(word shr (11 - bit % 8)) and 0x1F])
        }
        return out.toString()
    }
}
