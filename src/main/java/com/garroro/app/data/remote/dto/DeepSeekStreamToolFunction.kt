/*
 * Function name and argument text from one tool-call piece, both optional.
 */
package com.garroro.app.data.remote.dto

data class DeepSeekStreamToolFunction(
    val name: String? = null,
    val arguments: String? = null
)
