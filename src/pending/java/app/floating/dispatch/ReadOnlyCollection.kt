/*
 * Base for read-only collections built only on count() and iteration. Size and emptiness come from
 * count, membership is a linear equality scan, and toString lists elements in brackets.
 */
package app.floating.dispatch

/** Collection whose mutating operations are unsupported; subclasses supply [count] and iteration. */
abstract class ReadOnlyCollection<out E> : kotlin.collections.Collection<E> {

    final override val size: Int get() = count()

    abstract fun count(): Int

    override fun contains(element: @kotlin.UnsafeVariance E): Boolean = any { it == element }

    override fun containsAll(elements: kotlin.collections.Collection<@kotlin.UnsafeVariance E>): Boolean =
        elements.all { contains(it) }

    override fun isEmpty(): Boolean = count() == 0

    /**
     * Elements that are this collection itself print as a placeholder, through DispatchFunction
     * selector 0.
     */
    @Suppress("UNCHECKED_CAST")
    final override fun toString(): String =
        joinToString(
            separator = ", ",
            prefix = "[",
            postfix = "]",
            transform = DispatchFunction(this, 0) as (E) -> CharSequence
        )
}
