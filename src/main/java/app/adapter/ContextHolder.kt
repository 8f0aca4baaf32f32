/*
 * Holds one nullable per-run context snapshot that any thread can read or replace as a whole.
 */
package app.adapter

/** 全程唯一 Ctx 源。 */
object ContextHolder {

    /** Per-run 快照。 */
    data class Ctx(
        val serverUrl: String?,
        val pkg: String,
        val device: String,
        val sessionId: String,
        val chainId: String?,
    )

    @Volatile
    @JvmField
    var current: Ctx? = null
}
