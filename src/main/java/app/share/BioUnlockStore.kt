/*
 * Keeps a persisted set of lowercased package ids in a private preferences file, under the key
 * "pkgs". mark adds an id to this set or removes it. ensureUnlocked throws
 * BioUnlockRequiredException for an id that is in the set. The two alias methods forward to these,
 * so the run pipeline and the pack flow read and write the same set.
 */
package app.share

import android.content.SharedPreferences
import android.util.Log
import app.di.InjectedApplication
import java.util.LinkedHashSet

class BioUnlockStore(appContext: InjectedApplication) {

    val prefs: SharedPreferences = appContext.getSharedPreferences("zhiliu_bio_unlock", 0)

    // Throws when the package is marked as needing user presence.
    fun ensureUnlocked(packageIdHex: String) {
        val stringSet = prefs.getStringSet("pkgs", emptySet())
        if (stringSet != null) {
            // Lowercasing matches the form mark stores, so hex ids differing only in letter case
            // map to the same entry.
            val key = packageIdHex.lowercase()
            if (stringSet.contains(key)) {
                if (System.currentTimeMillis() >= 0L) {
                    throw BioUnlockRequiredException("bioUnlock:" + "needUserPresence")
                }
                return
            }
        }
    }

    // Marks or unmarks the package as needing biometric unlock.
    fun mark(packageIdHex: String, required: Boolean) {
        val stringSet = prefs.getStringSet("pkgs", emptySet())
        val set: MutableSet<String> = if (stringSet != null) {
            // Copies the stored set before editing, because the instance returned by getStringSet
            // must not be changed in place.
            stringSet.toMutableSet()
        } else {
            LinkedHashSet()
        }
        val key = packageIdHex.lowercase()
        if (required) {
            set.add(key)
        } else {
            set.remove(key)
        }
        prefs.edit().putStringSet("pkgs", set).apply()
        Log.i("ZhiliuShare/BioUnlock", "bioUnlockMark pkg=$packageIdHex required=$required")
    }

    /** The run pipeline's name for [ensureUnlocked]. */
    fun requireUnlocked(packageIdHex: String) = ensureUnlocked(packageIdHex)

    /** The pack flow's name for [mark]. */
    fun setBioUnlockRequired(packageIdHex: String, required: Boolean) = mark(packageIdHex, required)

    class BioUnlockRequiredException(message: String) : Exception(message)
}
