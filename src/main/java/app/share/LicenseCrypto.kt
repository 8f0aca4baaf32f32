/*
 * Gathers the primitives for checking licence material: hex SHA-256 digests and hash chaining,
 * HMAC over colon-joined strings, AES-GCM decryption of IV-prefixed blobs, and RSA-PSS
 * verification against a PEM public key. The data classes describe payloads whose Gson names match
 * their fields. canonicalJson turns each of them into fixed-order, whitespace-free bytes, so a
 * given object always serializes to the same bytes for hashing or signing. verifySignature ties
 * these together: it decodes the base64url signature, builds a PSS verifier and feeds it the
 * canonical bytes.
 */
package app.share

import app.share.CanonicalJson.pairsToJsonBytes
import app.share.CanonicalJson.quoteJsonString
import com.google.gson.annotations.SerializedName
import com.garroro.app.data.share.LicenseTicketCodec
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object LicenseCrypto {

    /**
     * SHA-256 digest, MGF1 with SHA-256, a 32-byte salt and trailer field 1; a verifier set up
     * with these accepts only signatures made under the same settings.
     */
    @JvmField
    val PSS_PARAMS = PSSParameterSpec(
        "SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1,
    )

    @JvmField
    val SHARE_SALT = "zhiliu-license-share-v1".toByteArray(Charsets.US_ASCII)

    @JvmField
    val OPEN_SALT = "zhiliu-lcs-open-v1".toByteArray(Charsets.US_ASCII)

    @JvmStatic
    fun sha256Hex(data: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(data)
        // Masking with 0xFF turns a negative byte such as -1 into 255, so each byte prints as
        // exactly two lowercase hex digits ("ff"), giving 64 characters for the 32-byte digest.
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xFF) }
    }

    @JvmStatic
    fun chainHash(prevHex: String, transcriptBytes: ByteArray): String {
        // The previous link's hex text is hashed as ASCII ahead of the transcript, so each result
        // depends on every earlier link once it is passed back in as prevHex.
        return sha256Hex(prevHex.toByteArray(Charsets.US_ASCII) + transcriptBytes)
    }

    @JvmStatic
    fun hmacSha256(key: SecretKey, chunks: List<String>): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key.encoded, "HmacSHA256"))
        // Chunks are joined with ':' before hashing, e.g. ["a","b"] is MACed as the three bytes
        // a:b, and an empty list MACs zero bytes.
        mac.update(chunks.joinToString(":").toByteArray(Charsets.US_ASCII))
        return mac.doFinal()
    }

    /** Tries the known provider names for RSA-PSS and returns the first one that accepts [PSS_PARAMS]. */
    @JvmStatic
    fun newPssVerifier(): Signature {
        var lastError: Exception? = null
        for (algorithm in listOf("SHA256withRSA/PSS", "RSASSA-PSS")) {
            try {
                val signature = Signature.getInstance(algorithm)
                signature.setParameter(PSS_PARAMS)
                return signature
            } catch (e: Exception) {
                lastError = e
            }
        }
        throw IllegalStateException("PSS \u9a8c\u7b7e\u5668\u4e0d\u53ef\u7528", lastError)
    }

    /** The blob holds a 12-byte IV followed by the GCM ciphertext and tag. */
    @JvmStatic
    fun aesGcmDecrypt(blob: ByteArray, kek: SecretKey): ByteArray {
        // E.g. a 60-byte blob yields a 12-byte IV and 48 bytes whose last 16 are the 128-bit tag,
        // leaving 32 plaintext bytes; a blob under 12 bytes makes copyOfRange throw.
        val ciphertext = blob.copyOfRange(12, blob.size)
        val iv = blob.copyOfRange(0, 12)
        ScriptExecutor.withIntegrity()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.DECRYPT_MODE, kek, spec)
        // doFinal checks the tag and throws if the key, IV or data do not match, so no plaintext
        // is returned for an altered blob.
        return cipher.doFinal(ciphertext)
    }

    /** Opens a key wrapped under the KEK; the same IV + ciphertext + tag layout as [aesGcmDecrypt]. */
    @JvmStatic
    fun unwrapKey(wrapped: ByteArray, kek: SecretKey): ByteArray = aesGcmDecrypt(wrapped, kek)

    /** The step-ticket verifier's name for [newPssVerifier]. */
    @JvmStatic
    fun createPssVerifier(): Signature = newPssVerifier()

    @JvmStatic
    fun verifySignature(pubKeyPem: String, respSigB64Url: String, canonical: ByteArray): Boolean {
        // Bad base64url, an unparsable PEM, no PSS provider or a verify exception are all caught
        // and returned as false, the same as a signature that does not match.
        return runCatching {
            val sig = LicenseTicketCodec.decodeBase64Url(respSigB64Url)
            val verifier = newPssVerifier().apply {
                initVerify(LicenseTicketCodec.parsePublicKey(pubKeyPem))
                // canonical must be byte-identical to what was signed; one reordered key or extra
                // space changes the bytes, and verification fails.
                update(canonical)
            }
            verifier.verify(sig)
        }.getOrDefault(false)
    }

    /**
     * Written by canonicalJson as a nested object inside LcsActivateV2Canonical, iv before ct.
     */
    data class LcsShareBlock(
        @SerializedName("iv") val iv: String,
        @SerializedName("ct") val ct: String,
    )

    /**
     * canonicalJson writes the Int and Long fields as bare JSON numbers and the strings quoted, in
     * this declaration order.
     */
    data class StepTicketCanonical(
        @SerializedName("v") val v: Int,
        @SerializedName("chainId") val chainId: String,
        @SerializedName("stepIndex") val stepIndex: Int,
        @SerializedName("intent") val intent: String,
        @SerializedName("runSessionId") val runSessionId: String,
        @SerializedName("pkgHeadHash") val pkgHeadHash: String,
        @SerializedName("ticketId") val ticketId: String,
        @SerializedName("steKid") val steKid: String,
        @SerializedName("iat") val iat: Long,
        @SerializedName("exp") val exp: Long,
        @SerializedName("flags") val flags: Int,
    )

    /**
     * ver defaults to lcs-v2, so a transcript built without it still serializes that value as its
     * first key.
     */
    data class LcsOpenTranscript(
        @SerializedName("ver") val ver: String = "lcs-v2",
        @SerializedName("device") val device: String,
        @SerializedName("pkg") val pkg: String,
        @SerializedName("openNonce") val openNonce: String,
        @SerializedName("clientEpk") val clientEpk: String,
        @SerializedName("serverEpk") val serverEpk: String,
    )

    data class LcsOpenTokenPayload(
        @SerializedName("chainId") val chainId: String,
        @SerializedName("exp") val exp: Long,
        @SerializedName("device") val device: String,
        @SerializedName("pkg") val pkg: String,
    )

    data class LcsActivateV2Canonical(
        @SerializedName("ticket") val ticket: String,
        @SerializedName("serverEpk") val serverEpk: String,
        @SerializedName("share") val share: LcsShareBlock,
    )

    data class LcsBindCanonical(
        @SerializedName("entitlementGrantWire") val entitlementGrantWire: String,
    )

    /**
     * Each supported type is written with its keys in declaration order, e.g.
     * StepTicketCanonical(v=1, chainId="c", …) starts with {"v":1,"chainId":"c". Any other type
     * throws IllegalArgumentException.
     */
    @JvmStatic
    fun canonicalJson(value: Any): ByteArray = when (value) {
        is StepTicketCanonical -> buildString {
            append("{\"v\":").append(value.v)
            append(",\"chainId\":").append(quoteJsonString(value.chainId))
            append(",\"stepIndex\":").append(value.stepIndex)
            append(",\"intent\":").append(quoteJsonString(value.intent))
            append(",\"runSessionId\":").append(quoteJsonString(value.runSessionId))
            append(",\"pkgHeadHash\":").append(quoteJsonString(value.pkgHeadHash))
            append(",\"ticketId\":").append(quoteJsonString(value.ticketId))
            append(",\"steKid\":").append(quoteJsonString(value.steKid))
            append(",\"iat\":").append(value.iat)
            append(",\"exp\":").append(value.exp)
            append(",\"flags\":").append(value.flags)
            append('}')
        }.toByteArray(Charsets.UTF_8)
        is LcsActivateV2Canonical -> buildString {
            append("{\"ticket\":").append(quoteJsonString(value.ticket))
            append(",\"serverEpk\":").append(quoteJsonString(value.serverEpk))
            // The share object is opened inline here, and the "}}" below closes both it and the
            // outer object.
            append(",\"share\":{\"iv\":").append(quoteJsonString(value.share.iv))
            append(",\"ct\":").append(quoteJsonString(value.share.ct))
            append("}}")
        }.toByteArray(Charsets.UTF_8)
        is LcsBindCanonical -> pairsToJsonBytes("entitlementGrantWire" to value.entitlementGrantWire)
        is LcsOpenTranscript -> pairsToJsonBytes(
            "ver" to value.ver,
            "device" to value.device,
            "pkg" to value.pkg,
            "openNonce" to value.openNonce,
            "clientEpk" to value.clientEpk,
            "serverEpk" to value.serverEpk,
        )
        is LcsOpenTokenPayload -> buildString {
            // The numeric exp sits between string fields; changing the order changes the bytes,
            // and so any hash or signature over them.
            append("{\"chainId\":").append(quoteJsonString(value.chainId))
            append(",\"exp\":").append(value.exp)
            append(",\"device\":").append(quoteJsonString(value.device))
            append(",\"pkg\":").append(quoteJsonString(value.pkg))
            append('}')
        }.toByteArray(Charsets.UTF_8)
        else -> throw IllegalArgumentException("canonicalJson: unsupported ${value.javaClass.name}")
    }
}
