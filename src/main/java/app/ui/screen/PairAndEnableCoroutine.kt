/*
 * Runs one pairing attempt on the IO dispatcher and turns its outcome into setup state. Success
 * records the pairing and starts the connection check. Failure clears busy, flags an error and
 * picks a user message from the exception type.
 */
package app.ui.screen

import adb.PairingException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PairAndEnableCoroutine(
    private val viewModel: ExploreHomeViewModel,
    private val pairingCode: String
) {
        suspend fun run() {
            runCatching {
                withContext(Dispatchers.IO) { PairingAttempt(viewModel, pairingCode).run() }
            }.onSuccess {
                // Marks the device paired and drops any saved connect port, as two separate edits.
                viewModel.virtualScreenSettings.edit().putBoolean("paired", true).apply()
                viewModel.virtualScreenSettings.edit().remove("connectPort").apply()
                viewModel.mutableSetupState.value =
                    viewModel.mutableSetupState.value.copy(message = "配对成功，正在启用后台屏…")
                // The refresh and the connection check run after the message update; busy is not
                // cleared on this path.
                viewModel.refreshUsbState()
                viewModel.checkConnection()
            }.onFailure { error ->
                viewModel.mutableSetupState.value = viewModel.mutableSetupState.value.copy(
                    busy = false,
                    isError = true,
                    message = when (error) {
                        is PairingException -> when (error.kind) {
                            // Each PairingException kind maps to its own hint; an ExploreException
                            // shows its own message or an empty string, and anything else shows a
                            // generic retry text.
                            PairingException.PairingErrorCode.WRONG_CODE -> "配对码不对。请在系统对话框里重新获取配对码再试。"
                            PairingException.PairingErrorCode.CONNECT_FAILED -> "连不上配对服务。请保持配对对话框打开再试。"
                            PairingException.PairingErrorCode.TLS_FAILED -> "配对连接建立失败。请重新打开配对对话框再试。"
                            PairingException.PairingErrorCode.PROTOCOL -> "配对协议不匹配。请重新打开配对对话框再试。"
                            PairingException.PairingErrorCode.NOT_LOCAL -> "配对服务地址异常。请确认配对操作发生在当前这台手机上。"
                        }
                        is ExploreHomeViewModel.ExploreException -> error.message.orEmpty()
                        else -> "配对失败，请稍后重试。"
                    }
                )
            }
        }

}
