/*
 * Matches a pair when its second value equals the given index.
 */
package com.garroro.app.data.explore

class IndexEqualsPredicate(
    private val index: Int
) : (Pair<*, Int>) -> Boolean {
    override fun invoke(pair: Pair<*, Int>): Boolean {
        return pair.second == index
    }
}
