/*
 * Orders style profiles by updatedAt descending, so the most recently updated profile sorts first.
 */
package app.style

class NewestFirst : Comparator<StyleProfile> {
    override fun compare(a: StyleProfile, b: StyleProfile): Int =
        compareValues(b.updatedAt, a.updatedAt)
}
