package app.license2

import com.garroro.app.domain.model.AccountSession

/** Sign-in by SMS code, guest sessions and sign-out. */
interface AuthRepository {
    val currentSession: AccountSession?

    suspend fun sendSmsCode(phone: String)

    suspend fun login(phone: String, code: String): AccountSession

    fun createGuestSession(): AccountSession

    suspend fun logout()
}
