package com.garroro.app.data.explore

/**
 * Outcome of checking the model's classify answer: a candidate package, an abstention, or an
 * answer that could not be used.
 */
sealed interface ClassifyOutcome {
    /**
     * toString prints Match(packageName=...) instead of the class name.
     */
    data class PackageMatch(val packageName: String) : ClassifyOutcome {
        override fun toString(): String = "Match(packageName=$packageName)"
    }

    /**
     * toString prints Invalid(reason=...) instead of the class name.
     */
    data class ProposalInvalid(val reason:String) : ClassifyOutcome {
        override fun toString(): String = "Invalid(reason=$reason)"
    }

    data object Abstain : ClassifyOutcome
}
