package adb

import java.io.ByteArrayInputStream
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/** Builds the self-signed X.509 certificate of an [AdbKeyPair] ([target]). */
class CertificateBuilder(val target: Any) : () -> Any? {
    override fun invoke(): Any? = run {
        // Self-signed X.509 certificate for the pair's public key.
        val keyPair = (target as AdbKeyPair).keyPair
        // AlgorithmIdentifier: tag 6 is an OBJECT IDENTIFIER and tag 5 an empty NULL
        // parameter. The same value goes inside the signed part and beside the signature, and
        // the two copies must match.
        val algorithm = DerEncoder.sequence(
            DerEncoder.tlv(6, DerEncoder.SHA256_WITH_RSA_OID),
            DerEncoder.tlv(5, ByteArray(0))
        )
        // Name: a SET (tag 49, 0x31) holding one attribute pair with a UTF8String value (tag
        // 12).
        val subject = DerEncoder.sequence(
            DerEncoder.tlv(
                49,
                DerEncoder.sequence(
                    DerEncoder.tlv(6, DerEncoder.NAME_ATTRIBUTE_OID),
                    DerEncoder.tlv(12, "Acme".toByteArray())
                )
            )
        )
        // Start time is a UTCTime (tag 23). End time is a GeneralizedTime (tag 24) because its
        // four-digit year is outside UTCTime's two-digit range.
        val validity = DerEncoder.sequence(
            DerEncoder.tlv(23, "700101000000Z".toByteArray()),
            DerEncoder.tlv(24, "20991231235959Z".toByteArray())
        )
        // Field order is fixed by the certificate structure. [0] (tag 160, 0xA0) wraps version
        // value 2, meaning v3. Serial is 1. The same name is used as issuer and subject, which
        // makes the certificate self-signed.
        val tbsCertificate = DerEncoder.sequence(
            DerEncoder.tlv(160, DerEncoder.tlv(2, byteArrayOf(2))),
            DerEncoder.tlv(2, byteArrayOf(1)),
            algorithm,
            subject,
            validity,
            subject,
            keyPair.public.encoded
        )
        // This algorithm must agree with the OID in the algorithm identifier, or the
        // certificate will not verify.
        val signer = Signature.getInstance("SHA256withRSA")
        signer.initSign(keyPair.private)
        // Only the TBS bytes are signed; the outer wrapper is not.
        signer.update(tbsCertificate)
        val signature = signer.sign()
        // The BIT STRING (tag 3) payload starts with a 0 byte giving the number of unused
        // bits.
        val encoded = DerEncoder.sequence(
            tbsCertificate,
            algorithm,
            DerEncoder.tlv(3, byteArrayOf(0) + signature)
        )
        // Parsing the bytes back checks the encoding, so a malformed structure throws here
        // rather than later.
        CertificateFactory.getInstance("X.509")
            .generateCertificate(ByteArrayInputStream(encoded)) as X509Certificate
    }
}
