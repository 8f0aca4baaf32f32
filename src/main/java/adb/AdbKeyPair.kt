package adb

import adb.DerSupport as DerDecoder
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.interfaces.RSAPrivateCrtKey
import java.security.interfaces.RSAPrivateKey
import java.security.interfaces.RSAPublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.RSAKeyGenParameterSpec
import java.security.spec.RSAPublicKeySpec

/**
 * An RSA key pair, together with a lazily built self-signed X.509
 * certificate for it.
 */
class AdbKeyPair(val keyPair: KeyPair, val name: String) {

    /**
     * The default lazy mode is synchronized, so the certificate is built once. If building throws,
     * the next access tries again.
     */
    @Suppress("UNCHECKED_CAST")
    val certificate: X509Certificate by lazy(CertificateBuilder(this) as () -> X509Certificate)

    val publicKeyBlob: ByteArray by lazy { AdbPublicKey.encode(keyPair.public) }

    /** The key as adbd stores it: the Base64 public-key blob, a space, the key's name. */
    val adbPublicKeyAsString: String
        get() = java.util.Base64.getEncoder().encodeToString(publicKeyBlob) + " " + name

    companion object {
        /** The public exponent (F4) used for generated keys. */
        val PUBLIC_EXPONENT: BigInteger = RSAKeyGenParameterSpec.F4

        /**
         * Rebuilds a key pair from its PKCS#8-encoded private key ([stored]).
         * The modulus comes off the private key; the public exponent comes
         * from the CRT key, from the PKCS#8 structure itself or, failing both,
         * is F4 once a signature round trip confirms it.
         *
         * Failures surface as [AdbKeyException].
         */
        fun load(name: String, stored: ByteArray): AdbKeyPair {
            val keyFactory = KeyFactory.getInstance("RSA")
            // Any decoding failure is rethrown as AdbKeyException so callers need only one catch.
            val privateKey = try {
                keyFactory.generatePrivate(PKCS8EncodedKeySpec(stored))
            } catch (e: Exception) {
                throw AdbKeyException("stored key is not valid PKCS#8", e)
            }
            if (privateKey !is RSAPrivateKey) {
                throw AdbKeyException("stored key is not RSA (${privateKey.javaClass.simpleName})")
            }
            // Sources are tried in order. The signature check runs last and either returns F4 or
            // throws.
            val publicExponent = exponentFromPrivateKey(privateKey)
                ?: exponentFromPkcs8Structure(stored)
                ?: exponentFromSignatureCheck(privateKey)
            val publicKey = keyFactory.generatePublic(
                RSAPublicKeySpec(privateKey.modulus, publicExponent)
            ) as RSAPublicKey
            return AdbKeyPair(KeyPair(publicKey, privateKey), name)
        }

        /** The public exponent carried by a CRT private key, if positive. */
        private fun exponentFromPrivateKey(key: RSAPrivateKey): BigInteger? =
            (key as? RSAPrivateCrtKey)
                ?.publicExponent?.takeIf { it.signum() > 0 }

        /**
         * Reads the public exponent out of the RSAPrivateKey structure wrapped
         * in the PKCS#8 PrivateKeyInfo; null if parsing fails or it is not positive.
         */
        private fun exponentFromPkcs8Structure(stored: ByteArray): BigInteger? = runCatching {
            // PrivateKeyInfo is SEQUENCE { version, AlgorithmIdentifier, OCTET STRING holding the
            // RSAPrivateKey }.
            val privateKeyInfo = DerDecoder.DerReader(stored).readTaggedBytes(0x30)
            val body = DerDecoder.DerReader(privateKeyInfo)
            body.readTaggedBytes(0x02) // version
            body.readTaggedBytes(0x30) // AlgorithmIdentifier
            val privateKeyOctets = body.readTaggedBytes(0x04)
            // RSAPrivateKey is SEQUENCE { version, modulus, publicExponent, ... }, so the third
            // INTEGER is the exponent.
            val rsaKey = DerDecoder.DerReader(DerDecoder.DerReader(privateKeyOctets).readTaggedBytes(0x30))
            rsaKey.readTaggedBytes(0x02) // version
            rsaKey.readTaggedBytes(0x02) // modulus
            // The DER INTEGER is signed two's complement; a zero or negative value is rejected
            // just below.
            BigInteger(rsaKey.readTaggedBytes(0x02))
        }.getOrNull()?.takeIf { it.signum() > 0 }

        /**
         * Last resort: accepts F4 when a SHA256withRSA signature made with the
         * private key verifies against the modulus with F4.
         */
        private fun exponentFromSignatureCheck(key: RSAPrivateKey): BigInteger {
            // F4 is the only candidate tried; a key with any other exponent fails here.
            val candidate = PUBLIC_EXPONENT
            val verified = runCatching {
                val probe = KeyFactory.getInstance("RSA")
                    .generatePublic(RSAPublicKeySpec(key.modulus, candidate))
                val message = "sample-adb-key-check".toByteArray()
                val signature = Signature.getInstance("SHA256withRSA")
                signature.initSign(key)
                signature.update(message)
                val signed = signature.sign()
                val verifier = Signature.getInstance("SHA256withRSA")
                verifier.initVerify(probe)
                verifier.update(message)
                // A wrong exponent makes verify return false or throw; both count as not verified.
                verifier.verify(signed)
            }.getOrDefault(false)
            if (!verified) {
                throw AdbKeyException("cannot recover the public exponent of the stored key")
            }
            return candidate
        }
    }
}
