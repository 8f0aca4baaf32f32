/*
 * Gets its annotation list from storageManager.d over the given computation. The iterator is
 * final, while subclasses may change isEmpty.
 */
package app.metadata2

import X8.m_2
import j8.b_2
import j8.f_2

internal open class LazyAnnotations(
    storageManager: m_2,
    computation: () -> List<b_2>,
) : f_2 {
    private val annotations: List<b_2> by storageManager.d(computation)

    final override fun iterator(): Iterator<b_2> = annotations.iterator()

    override fun isEmpty(): Boolean = annotations.isEmpty()
}
