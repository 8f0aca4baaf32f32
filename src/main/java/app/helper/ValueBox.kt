package app.helper

/** Holds the bootstrap whose settings the connect-port sources read and write. */
class ValueBox(@JvmField val value: Any?)

/** The TLS port the system publishes for wireless debugging, if any. */
fun interface PanelActionFunction {
    fun invoke(): Int?
}

/** One connection attempt to adbd at host:port; returns the connection. */
fun interface HelperCallFunction {
    suspend operator fun invoke(host: String, port: Int): Any?
}
