package app.collections

import pairing.PairingResult
import java.util.NoSuchElementException

/**
 * Walks a 32-way trie: path[k] holds the node at level k, and the leaf is indexed by the low five
 * bits.
 */
class TrieIterator<E>(root: Array<Any?>, index: Int, size: Int, depth: Int) :
	AbstractListIterator<E>(index, size) {

	var path = arrayOfNulls<Any>(depth)

	var depth = depth

	// True while the iterator stands after the last element and the leaf path still points at it
	var leafPending = index == size

	init {
		path[0] = root
		// At the end position the path is built for the last element, so previous() can return it
		// without realigning.
		fillPath(index - if (leafPending) 1 else 0, 1)
	}

	override fun previous(): E =
		when {
			!hasPrevious() -> throw NoSuchElementException()
			else -> index--.let {
				when {
					leafPending -> currentElement().also { leafPending = false }
					else -> alignPath(31)
							.run { currentElement() }
				}
			}
		}

	@Suppress("UNCHECKED_CAST")
	override fun next(): E =
		when {
			!hasNext() -> throw NoSuchElementException()
			else -> currentElement().also {
				when (++index) {
					// No element exists at size, so the path stays on the last leaf.
					size -> leafPending = true
					else -> alignPath(0)
				}
			}
		}

	@Suppress("UNCHECKED_CAST")
	fun currentElement(): E =
		(path[depth - 1] as Array<E>)[index and 0x1f]

	// Walks down from level i, picking the child for index l at each level
	fun fillPath(l: Int, i: Int) {
		var shift = (depth - i) * 5
		for (j in i until depth) {
			path[j] = (path[j - 1] as Array<Any?>)[PairingResult.indexSegment(l, shift)]
			shift -= 5
		}
	}

	// Rebuilds the path below the deepest level whose segment did not wrap to l
	fun alignPath(l: Int) {
		// Example: depth 3, index 31 to 32 with l 0: one segment wrapped, shift ends at 5, only
		// the leaf is refilled.
		var shift = 0
		while (
			PairingResult.indexSegment(index, shift) == l
		) shift += 5
		if (shift > 0) {
			val i = depth - 1 - shift / 5
			fillPath(index, i + 1)
		}
	}
}
