/*
 * Exposes the private preferences store for first-run onboarding, opened from the application
 * context.
 */
package app.llm

import android.content.Context
import android.content.SharedPreferences

/**
 * 持有首次引导使用的 SharedPreferences（garroro_onboarding）。
 */
class OnboardingPrefs(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE)

}
