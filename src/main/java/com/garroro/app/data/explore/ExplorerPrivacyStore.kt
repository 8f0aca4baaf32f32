package com.garroro.app.data.explore

import android.content.Context
import android.content.SharedPreferences

/**
 * The explorer's privacy disclosure: whether the user acknowledged it ("disclosure_acked"), as the
 * explore home reads and sets it.
 */
class ExplorerPrivacyStore(private val context: Context) {

    /** The acknowledgement as read now. */
    data class Consent(val acked: Boolean) {
        fun isGranted(): Boolean = acked
    }

    fun preferences(): SharedPreferences = context.getSharedPreferences("explorer_privacy", Context.MODE_PRIVATE)

    fun consent(): Consent = Consent(preferences().getBoolean("disclosure_acked", false))
}
