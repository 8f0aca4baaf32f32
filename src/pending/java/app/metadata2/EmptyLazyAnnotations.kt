/*
 * Keeps the lazy annotation list but always reports non-empty, even with no annotations.
 */
package app.metadata2

import X8.m_2
import j8.b_2

internal class EmptyLazyAnnotations(storageManager: m_2, computation: () -> List<b_2>) :
    LazyAnnotations(storageManager, computation) {
    override fun isEmpty(): Boolean = false
}
