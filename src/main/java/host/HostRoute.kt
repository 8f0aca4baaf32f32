package host

/**
 * A page the host can open; contributed to MainActivity's multibound set.
 */
interface HostRoute {
    val route: String
}
