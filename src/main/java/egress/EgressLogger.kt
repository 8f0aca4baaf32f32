package egress

import android.util.Log

/** Error and warning log lines built from a message and a failure's kind and detail, under [tag]. */
object EgressLogger {
    @JvmStatic
    fun e(prefix: String, kind: String?, separator: String, detail: String?, tag: String) {
        Log.e(tag, prefix + kind.orEmpty() + separator + detail.orEmpty())
    }

    @JvmStatic
    fun warn(prefix: String, name: String, separator: String, detail: String, tag: String) {
        Log.w(tag, prefix + name + separator + detail)
    }
}
