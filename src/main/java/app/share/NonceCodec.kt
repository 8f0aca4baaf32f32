package app.share

import java.util.Base64

/** Text form of random ids and nonces sent to the licence server: URL-safe Base64 without padding. */
object NonceCodec {
    fun encode(bytes: ByteArray): String = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
}
