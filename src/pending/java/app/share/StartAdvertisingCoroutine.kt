/*
 * Starts LAN advertising. It stops any earlier advertising, takes a multicast lock, and opens a
 * TCP server socket. It then registers that port through NSD on the main thread and launches an
 * accept loop in the channel's scope. The loop runs until `listenSocket` is cleared or the server
 * is closed.
 */
package app.share

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun startAdvertisingCoroutine(channel: LanDiscovery): Result<Unit> = runCatching<Unit> {
    channel.stopAdvertising()
    channel.acquireMulticastLock("advertise")
    // Port 0 lets the system choose a free port, read back on the next lines. The second argument,
    // 4, is the backlog.
    val server = ServerSocket(0, 4)
    channel.listenSocket = server
    val port = server.localPort
    // NSD service names are limited to 63 characters
    val safeServiceName = channel.deviceIdentity.displayName().take(63)
    Log.i("ZhiliuShare/LAN", "startAdvertising: TCP listening on port=$port backlog=4 name=$safeServiceName")
    withContext(Dispatchers.Main) {
        // Without an NsdManager, registration is skipped, but the socket still listens and the
        // accept loop still starts.
        val manager = channel.nsdManager ?: return@withContext
        val info = NsdServiceInfo().apply {
            serviceName = safeServiceName
            serviceType = "_zhiliushare._tcp."
            setPort(port)
        }
        val listener = NsdRegistrationListener()
        // The listener is kept on the channel alongside the listen socket.
        channel.pendingAdvert = listener
        manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, listener)
    }
    channel.scope.launch {
        while (channel.listenSocket != null && !server.isClosed) {
            runCatching {
                val client = server.accept()
                Log.d("ZhiliuShare/LAN", "startAdvertising: accepted client from ${client.getInetAddress()}")
                // withContext suspends the loop until the handler returns, so clients are served
                // one at a time.
                withContext(Dispatchers.IO) { channel.handleLanSocket(client) }
            }
                .onFailure { error ->
                    if (channel.listenSocket != null && !server.isClosed) {
                        // Accept errors raised after the socket is cleared or closed are expected
                        // during shutdown and are not logged.
                        Log.w("ZhiliuShare/LAN", "startAdvertising: accept failed", error)
                    }
                }
        }
    }
}.onFailure { Log.e("ZhiliuShare/LAN", "startAdvertising failed", it) }
