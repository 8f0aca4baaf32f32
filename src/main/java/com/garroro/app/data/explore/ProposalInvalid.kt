package com.garroro.app.data.explore

/**
 * toString prints Invalid(reason=...) instead of the class name.
 */
data class ProposalInvalid(val reason:String) {
    override fun toString(): String = "Invalid(reason=$reason)"
}
