/*
 * Packs several single-argument callbacks into one class whose kind picks the branch and how
 * target and source are cast. Kind 0 calls x_2 with the back-stack state, and kind 1 updates a D_2
 * anchor. The remaining kinds read p1 as an index into source.
 */
package app.navhost

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.ui.NoOpLambda
import app.ui.screen.NoOpFunction
import app.ui.screen.NullResultLambda
import app.ui.screen.ProjectionFunction
import app.navhost.e_2
import app.navhost.x_2
import f1.D_2
import f1.I_2
import f1.m_2

internal class DispatchLambda(
    private val target: Any,
    private val source: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // A cast fails with ClassCastException if target or source does not match what the chosen
        // kind expects.
        when (kind) {
            0 -> return x_2(
                target as State<List<NavBackStackEntry>>,
                source as e_2,
            )
            1 -> {
                val anchor = target as D_2
                // Sets the position provider before calling n(), then returns m_2().
                anchor.setPositionProvider(source as I_2)
                anchor.n()
                return m_2()
            }
            2 -> {
                // p1 must be a Number; an index outside the list throws IndexOutOfBoundsException.
                val p = (p1 as Number).toInt()
                val list = source as List<*>
                list[p]
                (target as NoOpLambda).javaClass
                return null
            }
            3 -> {
                val p = (p1 as Number).toInt()
                val list = source as List<*>
                list[p]
                (target as NullResultLambda).javaClass
                return null
            }
            4 -> {
                val p = (p1 as Number).toInt()
                val list = source as List<*>
                val row = list[p]
                // Only kind 4 returns a value: the ProjectionFunction's result for the row at that
                // position.
                return (target as ProjectionFunction).invoke(row)
            }
            else -> {
                val p = (p1 as Number).toInt()
                val list = source as List<*>
                list[p]
                (target as NoOpFunction).javaClass
                return null
            }
        }
    }
}
