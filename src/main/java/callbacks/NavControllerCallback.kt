package callbacks

import androidx.navigation.NavHostController

/** Navigation callback of a settings page; [kind] names the step. Kind 12 is the permission page's back. */
class NavControllerCallback(private val navController: NavHostController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            12 -> navController.popBackStack()
            else -> throw IllegalArgumentException("unknown navigation kind $kind")
        }
    }
}
