/*
 * Runs one of six bodies, picked by kind, on the single payload and returns that body's result.
 * Each branch casts payload to its own type, so payload must match kind or invoke throws
 * ClassCastException; any kind outside 0 to 4 takes the last branch.
 */
package app.metadata2

import R8.d_2
import W8.C_2
import c8.B_2
import c8.I_2
import c8.N_2
import app.script.builtins.n_2
import l8.z_2
import u8.g_2
import v8.e_2
import v8.t_2

// Several no-argument lambdas merged into one class; kind selects the body to run.
class DescriptorLambda(
    val payload: Any?,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                (payload as C_2).let {
                    it.A.a.e.j(it.B, it.A.b).toList()
                }

            1 ->
                (payload as B_2).let {
                    it.r(it.descriptor.M(), I_2.c_2.DECLARED)
                }

            2 -> N_2.a_2(payload as N_2)
            3 -> (payload as z_2).s(n_2.i).l()
            // Every type parameter must resolve: a null lookup throws AssertionError instead of
            // leaving a gap in the list.
            4 ->
                (payload as e_2).let { declaration ->
                    declaration.x.typeParameters.map {
                        (declaration.z.b as g_2).a(it)
                            ?: throw AssertionError(
                                "Parameter $it surely belongs to class ${declaration.x}, so it must be resolved"
                            )
                    }
                }

            else -> (payload as t_2).h(d_2.o, null)
        }
}
