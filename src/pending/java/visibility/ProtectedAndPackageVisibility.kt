/*
 * A visibility named "protected_and_package" and created with delegate true. It ranks like
 * PackageVisibility but returns null in one case and matches itself through equals.
 */
package visibility

import app.function.i0_2
import app.function.j0_2

class ProtectedAndPackageVisibility(name: String, delegate: Boolean) :
    j0_2(name, delegate) {

    override fun a(visibility: j0_2): Int? = when {
        this == visibility -> 0
        // Against i0_2.b_2.c the result is null instead of a number.
        visibility === i0_2.b_2.c -> null
        else -> when {
            visibility === i0_2.e_2.c || visibility === i0_2.f_2.c -> 1
            else -> -1
        }
    }

    override fun b() = "protected/*protected and package*/"

    override fun c(): j0_2 = i0_2.g_2.c

    companion object {

        @JvmField
        val instance = ProtectedAndPackageVisibility("protected_and_package", true)

    }

}
