/*
 * Implements contains and remove for a map's entry set by delegating to the backing map, matching
 * on both key and value.
 */
package app.share.collections

import E7.j_2

abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : j_2<E>() {
    final override fun contains(element: E): Boolean {
        return (this as EntrySet<K, V>).backing.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        val map = (this as EntrySet<K, V>).backing
        // checkMutable runs before the key lookup, so it is reached even when no entry matches.
        map.checkMutable()
        val index = map.indexOfKey(element.key)
        if (index < 0) return false
        // Only remove when the stored value matches the entry's value
        if (map.valueArray!![index] != element.value) return false
        map.removeEntryAt(index)
        return true
    }
}
