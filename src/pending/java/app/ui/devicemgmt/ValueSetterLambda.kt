package app.ui.devicemgmt

/**
 * mode 0 sets true whatever p1 holds, 1 stores A0.M_2.k(coordinates), any other mode stores p1 as
 * a String. A mismatched p1 type makes the cast throw.
 */
class ValueSetterLambda(val state: androidx.compose.runtime.MutableState<*>, val mode: Int) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val state = this.state as androidx.compose.runtime.MutableState<Any?>
        when (mode) {
            0 -> {
                val input = p1 as o0.c_2
                val spacing = ScreenDefaults.spacing
                state.setValue(true)
            }
            1 -> {
                val coordinates = p1 as E0.t_2
                state.setValue(A0.M_2.k(coordinates))
            }
            else -> {
                state.setValue(p1 as String)
            }
        }
        return Unit
    }
}
