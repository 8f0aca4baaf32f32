/*
 * Holds a private SharedPreferences file opened through the application context; the class adds no
 * reads or writes of its own.
 */
package app.share

import android.content.Context
import android.content.SharedPreferences
import app.di.InjectedApplication

class AttestCapabilityStore(context: InjectedApplication) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("zhiliu_attest_capability", Context.MODE_PRIVATE)
}
