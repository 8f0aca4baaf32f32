/*
 * Sorts profiles newest first by updatedAt, and breaks ties by displayName in ascending order.
 */
package app.style

class NewestFirstThenName(private val newestFirst: NewestFirst) : Comparator<StyleProfile> {
    override fun compare(a: StyleProfile, b: StyleProfile): Int =
        newestFirst.compare(a, b)
            .takeIf { it != 0 }
            ?: compareValues(a.displayName, b.displayName)
}
