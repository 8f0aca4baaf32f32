/*
 * Implements AuthRepository by combining a remote auth API with locally stored sessions.
 * sendSmsCode and login move requestSmsCode and smsLogin onto Dispatchers.IO. runRemote turns HTTP
 * and network failures into AuthException. Guest sessions are built on the device from the device
 * tag and random bytes, then saved through AccountSessionStore. logout runs LogoutCoroutine only
 * for member sessions and then clears the local session preferences.
 */
package app.license

import app.di.InjectedApplication
import app.json.JsonParser
import app.license2.AuthRepository
import app.llm.AccountSessionStore
import app.llm.DeviceIdentityProvider
import app.llm.DeviceInfoProvider
import com.garroro.app.data.remote.AuthApiService
import com.garroro.app.data.remote.AuthErrorWire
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
    internal val deviceInfoCollector: DeviceInfoProvider,
    internal val authApi: AuthApiService
) : AuthRepository {

    internal val json = JsonParser()

    // ── 错误处理工具 ──
    /** 将 HttpException 解析为结构化 AuthException */
    internal suspend inline fun <T> runRemote(block: () -> T): T {
        return try {
            block()
        } catch (e: retrofit2.HttpException) {
            // If reading the body fails or gives null, the result is null, so this failure cannot
            // hide the HTTP error.
            val errorBody = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
            // A null body parses as an empty string. A failed parse gives null, so the fields fall
            // back to "" and 0.
            val parsed = runCatching { json.fromJson(errorBody.orEmpty(), AuthErrorWire::class.java) }.getOrNull()
            throw AuthException(
                e.code(),
                parsed?.error.orEmpty(),
                parsed?.retryAfterSec ?: 0L,
                e
            )
        } catch (e: IOException) {
            throw AuthException(
                0,
                "",
                0L,
                e
            )
        }
    }

    /**
     * Read from the store on every access and never cached here.
     */
    override val currentSession: AccountSession?
        get() = AccountSessionStore.loadSession(context)

    override suspend fun sendSmsCode(phone: String) {
        withContext(Dispatchers.IO) {
            requestSmsCode(phone)
        }
    }

    override suspend fun login(phone: String, code: String): AccountSession {
        return withContext(Dispatchers.IO) {
            smsLogin(phone, code)
        }
    }

    override fun createGuestSession(): AccountSession {
        // The same device tag keys the nickname and becomes the accountId.
        val hardwareId = deviceIdentityProvider.getDeviceTag()
        // Only a newly generated nickname is persisted
        val guestName = AccountSessionStore.loadGuestNickname(context, hardwareId)
            ?: run {
                // 2 random bytes give 4 uppercase hex characters; for example, 0x0a and 0xff give
                // "0AFF".
                val bytes = ByteArray(2).also { secureRandom.nextBytes(it) }
                "游客·" + bytes.joinToString("", transform = { "%02x".format(it) }).uppercase(Locale.ROOT)
            }.also {
                context.getSharedPreferences("zhiliu_guest_profile", 0).edit()
                    .putString("guest_nickname_$hardwareId", it).apply()
            }

        // 32 random bytes give a 64-character lowercase hex token, made new on every call.
        val guestToken = ByteArray(32).also { secureRandom.nextBytes(it) }
            .joinToString("", transform = { "%02x".format(it) })

        return AccountSession(
            accountType = AccountType.GUEST,
            nickname = guestName,
            token = guestToken,
            accountId = hardwareId
        ).also {
            AccountSessionStore.saveSession(context, it)
        }
    }

    override suspend fun logout() {
        val session = AccountSessionStore.loadSession(context)
        // Guest sessions and blank tokens skip the remote call.
        if (session != null && session.accountType == AccountType.MEMBER && !session.token.isBlank()) {
            withContext(Dispatchers.IO) {
                LogoutCoroutine(this@AuthRepositoryImpl, session)()
            }
        }
        // Runs for guest sessions too.
        context.getSharedPreferences("zhiliu_account_session", 0).edit().clear().apply()
    }

    companion object {
        /**
         * One generator is shared by all instances.
         */
        private val secureRandom = SecureRandom()
    }
}
