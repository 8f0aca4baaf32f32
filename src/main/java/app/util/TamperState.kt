package app.util

import java.util.Collections

/** Tamper marks set by the anti-hook gates for this process; any mark makes the state tampered. */
object TamperState {
    private val marks: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    val tampered: Boolean
        get() = marks.isNotEmpty()

    fun mark(flag: String) {
        marks.add(flag)
    }
}
