/*
 * A coroutine context element stored under its companion Key whose name is always "Room
 * Invalidation Tracker Refresh", so equals and hashCode use only that name and any two instances
 * compare equal.
 */
package runtime

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CoroutineNameContext : AbstractCoroutineContextElement(CoroutineNameContext) {

    @JvmField
    val name: String = "Room Invalidation Tracker Refresh"

    companion object Key : CoroutineContext.Key<CoroutineNameContext>

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CoroutineNameContext) {
            return false
        }
        return name == other.name
    }

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "CoroutineName($name)"
}
