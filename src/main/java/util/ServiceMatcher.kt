package util

/** Matches an enabled accessibility service (package, class) against this app's own service. */
object ServiceMatcher {
    fun matches(servicePackage: String, serviceClass: String, ownPackage: String, targetClass: String): Boolean =
        servicePackage == ownPackage && serviceClass == targetClass
}
