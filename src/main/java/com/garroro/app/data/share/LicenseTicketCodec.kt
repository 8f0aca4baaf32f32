/*
 * Checks license tickets made of a base64url JSON payload and a base64url RSA-PSS signature joined
 * by one dot. verifyTicket decodes and parses the payload, normalizes it and requires its text
 * fields, picks a PEM key by kid, and verifies the signature. It then matches the device and
 * package, raising TicketVerifyException with a reason code on any rejection.
 */
package com.garroro.app.data.share

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

object LicenseTicketCodec {
    private val gson = Gson()

    /**
     * A JSON null can still store null in these String fields, so verifyTicket normalizes them.
     */
    data class TicketPayload(
        @SerializedName("v") val v: Int = 1,
        @SerializedName("kid") val kid: String = "",
        @SerializedName("device") val device: String = "",
        @SerializedName("pkg") val pkg: String = "",
        @SerializedName("iat") val iat: Long = 0L,
        @SerializedName("exp") val exp: Long = 0L,
        @SerializedName("graceDays") val graceDays: Int = 0,
        @SerializedName("nonce") val nonce: String = "",
        @SerializedName("flags") val flags: Int = 0
    )

    class TicketVerifyException(val reason: String) : Exception("ticket verify failed: $reason")

    /**
     * SHA-256 digest, MGF1 over SHA-256, a 32-byte salt and trailer field 1.
     */
    private val pssParameters: PSSParameterSpec =
        PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1)

    // Wire format: base64url(payload JSON) + "." + base64url(RSA-PSS signature)
    fun verifyTicket(
        wire: String,
        kidToPem: Map<String, String>,
        expectedDevice: String,
        expectedPkg: String
    ): TicketPayload {
        // Exactly one dot is required: "a.b" gives two parts, while "a.b.c" or text without a dot
        // fails.
        val parts = wire.split(".")
        if (parts.size != 2) {
            throw TicketVerifyException("badWireFormat")
        }

        // Invalid base64url surfaces as the decoder's IllegalArgumentException, not as a
        // TicketVerifyException.
        val payloadJson = decodeBase64Url(parts[0])
        val signature = decodeBase64Url(parts[1])
        val payload = runCatching {
            gson.fromJson(payloadJson.toString(Charsets.UTF_8), TicketPayload::class.java)
        }.getOrElse {
            throw TicketVerifyException("badJson")
        }

        // orEmpty turns any null that Gson stored into an empty string.
        val normalized = payload.copy(
            kid = payload.kid.orEmpty(),
            device = payload.device.orEmpty(),
            pkg = payload.pkg.orEmpty(),
            nonce = payload.nonce.orEmpty()
        )
        if (
            normalized.kid.isEmpty() ||
            normalized.device.isEmpty() ||
            normalized.pkg.isEmpty() ||
            normalized.nonce.isEmpty()
        ) {
            throw TicketVerifyException("missingField")
        }

        val pem = kidToPem[normalized.kid]
            ?: throw TicketVerifyException("unknownKid")

        var lastError: Exception? = null

        // Only a failure to create or configure a verifier moves on to the next name; a failed
        // check throws at once.
        for (algorithm in listOf("SHA256withRSA/PSS", "RSASSA-PSS")) {
            val verifier = try {
                Signature.getInstance(algorithm).apply {
                    setParameter(pssParameters)
                }
            } catch (error: Exception) {
                lastError = error
                continue
            }
            verifier.initVerify(parsePublicKey(pem))
            // The signature covers the payload bytes exactly as received, not a re-serialized
            // object.
            verifier.update(payloadJson)
            if (!verifier.verify(signature)) {
                throw TicketVerifyException("badSignature")
            }

            if (normalized.device != expectedDevice) {
                throw TicketVerifyException("deviceMismatch")
            }
            if (normalized.pkg != expectedPkg) {
                throw TicketVerifyException("pkgMismatch")
            }

            return normalized
        }

        // Reached only if neither name gives a usable PSS verifier; the last error becomes the
        // cause.
        throw IllegalStateException("PSS 验签器不可用", lastError)
    }

    /**
     * Strips the PEM markers and all whitespace, then reads the base64 body as an X.509 RSA public
     * key.
     */
    fun parsePublicKey(pem: String): PublicKey {
        val base64Part = pem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace(Regex("\\s"), "")
        val spec = X509EncodedKeySpec(Base64.getDecoder().decode(base64Part))
        return KeyFactory.getInstance("RSA").generatePublic(spec)
    }

    fun decodeBase64Url(text: String): ByteArray {
        return Base64.getUrlDecoder().decode(text)
    }
}
