package app.ui.settings

import java.util.Locale

/** Short labels for token totals on the settings pages. */
internal object TokenFormatter {
    /** 950 → "950", 1234 → "1.2K", 2_500_000 → "2.5M". */
    fun monetaryLabel(count: Long): String =
        when {
            count < 1_000 -> count.toString()
            count < 999_950 -> String.format(Locale.US, "%.1fK", count / 1_000.0)
            else -> String.format(Locale.US, "%.1fM", count / 1_000_000.0)
        }
}
