package app.llm

import android.content.Context
import com.garroro.app.domain.model.AccountSession
import com.garroro.app.domain.model.AccountType

/** The signed-in account (member or guest) and guest nicknames, kept in private preferences. */
object AccountSessionStore {
    private const val SESSION_PREFS = "zhiliu_account_session"
    private const val GUEST_PREFS = "zhiliu_guest_profile"

    fun loadSession(context: Context): AccountSession? {
        val prefs = context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE)
        val accountId = prefs.getString("accountId", null) ?: return null
        val type = runCatching { AccountType.valueOf(prefs.getString("accountType", null).orEmpty()) }.getOrNull()
            ?: return null
        return AccountSession(
            accountId = accountId,
            nickname = prefs.getString("nickname", null).orEmpty(),
            token = prefs.getString("token", null).orEmpty(),
            accountType = type,
            phoneMasked = prefs.getString("phoneMasked", null),
        )
    }

    fun saveSession(context: Context, session: AccountSession) {
        context.getSharedPreferences(SESSION_PREFS, Context.MODE_PRIVATE).edit()
            .putString("accountId", session.accountId)
            .putString("nickname", session.nickname)
            .putString("token", session.token)
            .putString("accountType", session.accountType.name)
            .putString("phoneMasked", session.phoneMasked)
            .apply()
    }

    fun loadGuestNickname(context: Context, accountId: String): String? =
        context.getSharedPreferences(GUEST_PREFS, Context.MODE_PRIVATE).getString("guest_nickname_$accountId", null)
}
