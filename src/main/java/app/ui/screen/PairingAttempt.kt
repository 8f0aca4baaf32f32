/*
 * Performs one pairing attempt: it finds the pairing service ports, obtains an ADB key pair and
 * tries the pairing code on each port in turn. It returns on the first success and otherwise
 * throws the exception that describes the failure.
 */
package app.ui.screen

import adb.AdbKeyException
import adb.AdbKeyHolder
import adb.AdbServiceFinder
import adb.AdbSocketFactory
import adb.AdbPairingClient
import adb.PairingException
import java.security.KeyStore

class PairingAttempt(
    private val viewModel: ExploreHomeViewModel,
    private val pairingCode: String
) {
        suspend fun run() {
            // Discovery waits up to 6000 ms; if no port is found, the attempt ends with an
            // ExploreException before any key work.
            val ports = AdbServiceFinder(viewModel.context)
                .findPorts("_adb-tls-pairing._tcp", timeoutMillis = 6000L)
            if (ports.isEmpty()) throw ExploreHomeViewModel.ExploreException("没找到配对服务。请先打开「无线调试 → 使用配对码配对设备」，并保持该对话框打开再试。")
            val keyHolder = AdbKeyHolder.getInstance(viewModel.context)
            // Runs under the holder's lock. An unreadable stored key is replaced by deleting its
            // file and the wrapping key entry, then generating a new key.
            val key = synchronized(keyHolder) {
                keyHolder.keyPair
                    ?: try {
                        keyHolder.loadOrGenerateKeyPair()
                    } catch (e: AdbKeyException) {
                        // 旧密钥无法读取：删除密钥文件和包装密钥后重新生成
                        keyHolder.recordError("replacing the unreadable adb key for a new pairing", e)
                        (keyHolder.keyFile.fallbackKey.keyFile as java.io.File).delete()
                        // A failure to delete the keystore entry is ignored, so regeneration still
                        // proceeds.
                        runCatching {
                            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("zhiliu_adb_key_wrap")
                        }
                        keyHolder.generateAndStore()
                    }
            }
            val factory = AdbSocketFactory(key)
            var lastError: Exception? = null
            // A wrong code is rethrown at once. Other pairing errors move on to the next port,
            // e.g. CONNECT_FAILED on port A then TLS_FAILED on port B throws TLS_FAILED.
            for (port in ports) {
                try { AdbPairingClient.pair(AdbPairingClient(factory), port, pairingCode); return }
                catch (e: PairingException) { lastError = e; if (e.kind == PairingException.PairingErrorCode.WRONG_CODE) throw e }
            }
            throw lastError ?: ExploreHomeViewModel.ExploreException("配对失败，请重新打开配对对话框再试。")
        }

}
