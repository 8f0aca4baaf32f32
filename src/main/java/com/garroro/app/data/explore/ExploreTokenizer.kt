package com.garroro.app.data.explore

/** Splits a search text into its words for the explore asset search. */
object ExploreTokenizer {

    /** The distinct words of [text], split on blanks and punctuation, in order. */
    fun tokenize(text: String): List<String> =
        text.split(Regex("[\\s\\p{P}]+")).filter { it.isNotBlank() }.distinct()
}
