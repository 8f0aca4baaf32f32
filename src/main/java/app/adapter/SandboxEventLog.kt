package app.adapter

/** Where sandbox events (blocked channels, egress, classes) are reported, besides Logcat; unset by default. */
object SandboxEventLog {
    @Volatile
    var log: ((String, String) -> Unit)? = null
}
