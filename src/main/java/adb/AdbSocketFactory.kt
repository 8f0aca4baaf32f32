/*
 * Opens TLS 1.3 client connections to an adb daemon. connect makes a TCP socket with Nagle
 * disabled and one timeout for both connect and reads. upgradeToTls then layers an SSLSocket from
 * a lazily built SSLContext over it and completes the handshake before returning. The context
 * presents the key pair and certificate from keyStore through SingleKeyManager and checks the peer
 * with TrustAllManager. Each step closes its socket and rethrows on failure, so callers only
 * receive sockets that finished the handshake.
 */
package adb

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.security.Principal
import java.security.PrivateKey
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509ExtendedKeyManager
import javax.net.ssl.X509ExtendedTrustManager

/**
 * Builds TLS 1.3 client sockets for the local adb daemon, authenticating
 * with the app's ADB key pair.
 */
class AdbSocketFactory(val keyStore: AdbKeyPair) {

    // No explicit JSSE provider; the platform default is used.
    val provider: Provider? = null
    /**
     * Built on the first read of sslContext.value and reused for every later socket; lazy's
     * default synchronized mode builds it once even under concurrent first calls. Since provider
     * is always null, the else branch is the one taken.
     */
    private val sslContext = lazy {
        val sslContext = if (provider != null) {
            SSLContext.getInstance("TLSv1.3", provider)
        } else {
            SSLContext.getInstance("TLSv1.3")
        }
        // The one-element manager arrays fix what the context presents and how it judges the peer;
        // a fresh SecureRandom supplies handshake randomness.
        sslContext.init(arrayOf(SingleKeyManager(keyStore.keyPair.private, keyStore.certificate)), arrayOf(TrustAllManager), SecureRandom())
        sslContext
    }

    /**
     * Open a TCP connection to [address], using [timeoutMs] for both the
     * connect and later reads, then upgrade it to TLS.
     */
    @Throws(IOException::class)
    fun connect(address: InetSocketAddress, timeoutMs: Int): SSLSocket {
        var socket = Socket()
        try {
            socket.tcpNoDelay = true
            socket.connect(address, timeoutMs)
            // Same timeout for reads, including the TLS handshake.
            socket.soTimeout = timeoutMs
        } catch (e: Exception) {
            // Closing here releases the descriptor when connect fails or times out; the original
            // exception is rethrown unchanged.
            socket.close()
            throw e
        }
        // Failures during the upgrade are cleaned up inside upgradeToTls, which closes the layered
        // socket.
        return upgradeToTls(socket, address)
    }

    /** Upgrade an already-connected [Socket] to TLS. */
    @Throws(IOException::class)
    fun upgradeToTls(socket: Socket, address: InetSocketAddress): SSLSocket {
        val hostName = address.address?.hostAddress
            ?: throw IllegalArgumentException("ADB address must be resolved")
        // autoClose is true, so closing the SSLSocket also closes the TCP socket beneath it, and
        // the catch below cleans up both.
        val layer = sslContext.value.socketFactory.createSocket(socket, hostName, address.port, true)
        var sslSocket = layer as SSLSocket
        try {
            sslSocket.enabledProtocols = arrayOf("TLSv1.3")
            sslSocket.useClientMode = true
            // The handshake runs under the soTimeout set in connect, so a silent peer fails with a
            // timeout instead of blocking forever.
            sslSocket.startHandshake()
            return sslSocket
        } catch (e: Exception) {
            sslSocket.close()
            throw e
        }
    }

    /** Always uses [privateKey]/[certificate] regardless of alias. */
    class SingleKeyManager(val privateKey: PrivateKey?, val certificate: X509Certificate) : X509ExtendedKeyManager() {
        /**
         * Every alias method returns the fixed "adb", and getPrivateKey and getCertificateChain
         * ignore the alias, so any alias JSSE picks resolves to the single pair.
         */
        override fun chooseClientAlias(
            keyType: Array<String?>?,
            issuers: Array<Principal?>?,
            socket: Socket?,
        ): String {
            return "adb"
        }

        override fun chooseEngineClientAlias(
            keyType: Array<String?>?,
            issuers: Array<Principal?>?,
            engine: SSLEngine?,
        ): String {
            return "adb"
        }

        override fun chooseEngineServerAlias(
            s: String?,
            issuers: Array<Principal?>?,
            engine: SSLEngine?,
        ): String {
            return "adb"
        }

        override fun chooseServerAlias(
            keyType: String?,
            issuers: Array<Principal?>?,
            socket: Socket?,
        ): String {
            return "adb"
        }

        override fun getCertificateChain(alias: String?): Array<X509Certificate?> {
            // The chain has one element, so only the leaf certificate is sent, with no
            // intermediates.
            return arrayOf(certificate)
        }

        override fun getClientAliases(
            keyType: String?,
            issuers: Array<Principal?>?,
        ): Array<String?> {
            return arrayOf("adb")
        }

        override fun getPrivateKey(alias: String?): PrivateKey? {
            return privateKey
        }

        override fun getServerAliases(
            keyType: String?,
            issuers: Array<Principal?>?,
        ): Array<String?> {
            return arrayOf("adb")
        }
    }

    /** Accepts every certificate chain without checks. */
    object TrustAllManager : X509ExtendedTrustManager() {

        override fun checkClientTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        }

        override fun checkServerTrusted(chain: Array<X509Certificate?>?, authType: String?) {
        }

        /**
         * The empty array means no issuer names are advertised.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate?> {
            return arrayOf<X509Certificate?>()
        }

        override fun checkClientTrusted(
            x509CertificateArray: Array<X509Certificate?>?,
            authType: String?,
            socket: Socket?,
        ) {
        }

        override fun checkServerTrusted(
            x509CertificateArray: Array<X509Certificate?>?,
            authType: String?,
            socket: Socket?,
        ) {
        }

        override fun checkClientTrusted(
            x509CertificateArray: Array<X509Certificate?>?,
            authType: String?,
            sslEngine: SSLEngine?,
        ) {
        }

        override fun checkServerTrusted(
            x509CertificateArray: Array<X509Certificate?>?,
            authType: String?,
            sslEngine: SSLEngine?,
        ) {
        }
    }
}
