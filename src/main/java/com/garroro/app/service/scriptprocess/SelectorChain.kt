/*
 * Describes how a target node is reached. `RootSelector`, `CallSelector` and `WindowSelector`
 * start a chain, and `ChildSelector` adds one indexed step below a parent chain. Each case
 * overrides `toString` with a short labelled form.
 */
package com.garroro.app.service.scriptprocess

sealed class SelectorChain {
    data class RootSelector(val which: String) : SelectorChain() {
        override fun toString(): String = "Root(which=$which)"
    }

    data class CallSelector(val chainLiteral: String, val call: String) : SelectorChain() {
        override fun toString(): String = "Selector(chainLiteral=$chainLiteral, call=$call)"
    }

    data class ChildSelector(val parent: SelectorChain, val index: Int) : SelectorChain() {
        override fun toString(): String = "Child(parent=$parent, index=$index)"
    }

    data class WindowSelector(val index: Int) : SelectorChain() {
        override fun toString(): String = "WindowRoot(index=$index)"
    }

    /**
     * Counts links in the chain. For example, `Child(Child(Root, 0), 2)` gives 1 + 1 + 1 = 3.
     */
    fun depth(): Int = when (this) {
        is RootSelector, is CallSelector, is WindowSelector -> 1
        is ChildSelector -> 1 + parent.depth()
    }
}
