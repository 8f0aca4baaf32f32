/*
 * Sends a logout request with the session's token through the repository's auth API, and returns
 * any thrown exception as a failed Result.
 */
package app.license

import com.garroro.app.data.remote.AuthLogoutRequest
import com.garroro.app.data.remote.AuthLogoutResponse
import com.garroro.app.domain.model.AccountSession

internal class LogoutCoroutine(
    private val repository: AuthRepositoryImpl,
    private val session: AccountSession,
) {
    suspend operator fun invoke(): Result<AuthLogoutResponse> = runCatching {
        repository.authApi.logout(AuthLogoutRequest(session.token))
    }
}
