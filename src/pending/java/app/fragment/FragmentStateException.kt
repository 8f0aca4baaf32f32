package app.fragment

import androidx.fragment.app.Fragment

/**
 * Exception raised for a specific Fragment.
 */
abstract class FragmentStateException(
    /** The fragment that the exception concerns. */
    val fragment: Fragment,
    message: String?,
) : RuntimeException(message)
