package visibility

import app.function.i0_2
import app.function.j0_2

class PackageVisibility(name: String, delegate: Boolean) : j0_2(name, delegate) {

    override fun a(visibility: j0_2): Int? =
        when {
            this === visibility -> 0
            // Ranks 0 for itself, 1 against i0_2.e_2.c or i0_2.f_2.c, and -1 for everything else.
            visibility === i0_2.e_2.c || visibility === i0_2.f_2.c -> 1
            else -> -1
        }

    override fun b() = "public/*package*/"

    override fun c(): j0_2 = i0_2.g_2.c

    companion object {

        @JvmField
        val instance = PackageVisibility("package", false)

    }

}
