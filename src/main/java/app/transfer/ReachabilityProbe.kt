package app.transfer

import java.io.Serializable

/** Tells from a device's stored channel hints (JSON) whether it can be reached now; the answer is a Boolean. */
interface ReachabilityProbe {
    fun checkReachable(json: String?): Serializable
}
