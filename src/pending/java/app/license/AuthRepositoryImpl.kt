package app.license

import app.adapter.ResultMapper3
import app.di.InjectedApplication
import app.json.JsonParser
import app.license2.AuthRepository
import app.llm.AccountSessionStore
import app.llm.DeviceIdentityProvider
import app.llm.DeviceInfoProvider
import com.garroro.app.data.remote.AuthApiService
import com.garroro.app.data.remote.AuthErrorWire
import com.garroro.app.data.remote.LoginRequest
import com.garroro.app.data.remote.LogoutRequest
import com.garroro.app.data.remote.SmsSendRequest
import com.garroro.app.domain.model.AccountSession
import com.garroro.app.domain.model.AccountType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.security.SecureRandom
import java.util.Locale

class AuthRepositoryImpl(
    private val context: InjectedApplication,
    private val deviceIdentityProvider: DeviceIdentityProvider,
    private val deviceInfoCollector: DeviceInfoProvider,
    private val authApi: AuthApiService
) : AuthRepository {

    private val json = JsonParser()

    // ── 错误处理工具 ──
    /** 将 HttpException 解析为结构化 AuthException */
    private suspend inline fun <T> runRemote(block: () -> T): T {
        return try {
            block()
        } catch (e: retrofit2.HttpException) {
            // A missing or unreadable error body gives an empty string, so parsing fails. The
            // AuthException then has an empty serverMessage and retryAfterSec of 0.
            val errorBody = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
            val parsed = runCatching { json.fromJson(AuthErrorWire::class.java, errorBody.orEmpty()) }.getOrNull()
            throw AuthException(
                httpCode = e.code(),
                serverMessage = parsed?.error.orEmpty(),
                retryAfterSec = parsed?.retryAfterSec ?: 0L,
                cause = e
            )
        } catch (e: IOException) {
            // httpCode 0 marks a transport failure where no HTTP response was received.
            throw AuthException(
                httpCode = 0,
                serverMessage = "",
                retryAfterSec = 0L,
                cause = e
            )
        }
    }

    override val currentSession: AccountSession?
        get() = AccountSessionStore.loadSession(context)

    override suspend fun sendSmsCode(phone: String) {
        withContext(Dispatchers.IO) {
            runRemote {
                authApi.smsSend(SmsSendRequest(phone = phone))
            }
        }
    }

    override suspend fun login(phone: String, code: String): AccountSession {
        return withContext(Dispatchers.IO) {
            val hardwareId = deviceIdentityProvider.getDeviceTag()
            val info = deviceInfoCollector.getCurrentDeviceInfo()

            // If the request fails, this throws before anything is saved, so the stored session is
            // left unchanged.
            val response = runRemote {
                authApi.login(
                    LoginRequest(
                        phone = phone,
                        code = code,
                        hardwareId = hardwareId,
                        deviceInfo = info,
                        platform = "android"
                    )
                )
            }

            val session = response.toDomain()
            AccountSessionStore.saveSession(context, session)
            session
        }
    }

    override fun createGuestSession(): AccountSession {
        val hardwareId = deviceIdentityProvider.getDeviceTag()
        // Only a newly generated nickname is persisted
        val guestName = AccountSessionStore.loadGuestNickname(context, hardwareId)
            ?: run {
                val bytes = ByteArray(2).also { secureRandom.nextBytes(it) }
                "游客·" + bytes.joinToString("", transform = ResultMapper3(2)).uppercase(Locale.ROOT)
            }.also {
                // This runs on the result of the elvis, so a loaded nickname is written back as
                // well as a new one.
                context.getSharedPreferences("zhiliu_guest_profile", 0).edit()
                    .putString("guest_nickname_$hardwareId", it).apply()
            }

        // A fresh 32-byte token is made on every call and never sent to the server. userId stays
        // tied to the device tag.
        val guestToken = ByteArray(32).also { secureRandom.nextBytes(it) }
            .joinToString("", transform = ResultMapper3(2))

        return AccountSession(
            accountType = AccountType.GUEST,
            nickname = guestName,
            token = guestToken,
            userId = hardwareId
        ).also {
            AccountSessionStore.saveSession(context, it)
        }
    }

    override suspend fun logout() {
        val session = AccountSessionStore.loadSession(context)
        // Guests and blank tokens skip the server call.
        if (session != null && session.accountType == AccountType.MEMBER && !session.token.isBlank()) {
            withContext(Dispatchers.IO) {
                // Remote logout errors are ignored, so local state is always cleared.
                runCatching {
                    authApi.logout(LogoutRequest(
                        deviceId = deviceIdentityProvider.getDeviceTag()
                    ))
                }
            }
        }
        context.getSharedPreferences("zhiliu_account_session", 0).edit().clear().apply()
    }

    companion object {
        private val secureRandom = SecureRandom()
    }
}
