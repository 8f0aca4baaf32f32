/*
 * Sends the phone number to the auth API's SMS endpoint via runRemote, returning its response.
 */
package app.license

import com.garroro.app.data.remote.SmsSendRequest
import com.garroro.app.data.remote.SmsSendResponse

/**
 * 请求发送短信验证码。
 */
suspend fun AuthRepositoryImpl.requestSmsCode(phone: String): SmsSendResponse {
    return runRemote {
        authApi.smsSend(
            SmsSendRequest(phone = phone)
        )
    }
}
