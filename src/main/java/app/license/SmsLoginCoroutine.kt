/*
 * Logs in with a phone number and SMS code, attaching device details read from Build, the package
 * manager and a stored device id. The details are trimmed and sent through runRemote. The response
 * becomes an AccountSession, which is saved to AccountSessionStore before it is returned, so the
 * session is saved only after the remote call returns.
 */
package app.license

import android.os.Build
import com.garroro.app.data.remote.SmsLoginDeviceWire
import com.garroro.app.data.remote.SmsLoginRequest
import com.garroro.app.domain.model.AccountSession
import com.garroro.app.domain.model.AccountType
import app.llm.AccountSessionStore
import app.llm.DeviceIdentityProvider
import app.llm.DeviceInfoProvider

/**
 * 短信验证码登录，登录时附带设备信息，成功后保存会话。
 */
suspend fun AuthRepositoryImpl.smsLogin(phone: String, code: String): AccountSession {
    val context = deviceInfoCollector.context
    // A missing package, a null versionName or a blank value all end up as "unknown"; the
    // 128-character limit for this field is applied later, when deviceInfo is built.
    val appVersion = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull().orEmpty().ifBlank { "unknown" }
    // 各字段为空白时记为 "unknown"，且最多保留 128 个字符
    val model = (Build.MODEL ?: "").ifBlank { "unknown" }.take(128)
    val brand = (Build.BRAND ?: "").ifBlank { "unknown" }.take(128)
    val manufacturer = (Build.MANUFACTURER ?: "").ifBlank { "unknown" }.take(128)
    val sdkInt = Build.VERSION.SDK_INT
    val osRelease = (Build.VERSION.RELEASE ?: "").ifBlank { "unknown" }.take(128)
    // The fingerprint input is a fixed prefix plus the stored device id, so the same stored id
    // always gives the same input.
    val deviceFingerprint = DeviceIdentityProvider.fingerprint(
        "demoapp-member-device-v1|" + deviceInfoCollector.deviceIdStore.deviceId()
    )
    val deviceInfo = DeviceInfoProvider.DeviceInfo(
        model,
        brand,
        manufacturer,
        sdkInt,
        osRelease,
        appVersion.take(128),
        deviceFingerprint
    )
    val response = runRemote {
        authApi.smsLogin(
            SmsLoginRequest(
                phone = phone,
                code = code,
                device = SmsLoginDeviceWire(
                    deviceInfo.model,
                    deviceInfo.brand,
                    deviceInfo.manufacturer,
                    deviceInfo.sdkInt,
                    deviceInfo.osRelease,
                    deviceInfo.appVersion,
                    deviceInfo.deviceFingerprint
                )
            )
        )
    }
    val accountId = response.account.accountId
    // A blank nickname falls back to the last four characters of the phone, e.g. 13812345678 gives
    // 用户5678; a phone shorter than four characters is used whole.
    val displayName = response.account.nickname.ifBlank { "用户${phone.takeLast(4)}" }
    val token = response.token
    val accountType = AccountType.fromApiValue(response.account.accountType)
    val phoneMasked = response.account.phoneMasked
    return AccountSession(
        accountId = accountId,
        nickname = displayName,
        token = token,
        accountType = accountType,
        phoneMasked = phoneMasked
    ).also {
        // 保存登录会话
        AccountSessionStore.saveSession(context, it)
    }
}
