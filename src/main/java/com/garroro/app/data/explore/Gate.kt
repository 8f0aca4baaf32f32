/*
 * Holds a prompt text with the labels for its confirm and cancel choices.
 */
package com.garroro.app.data.explore

data class Gate(val text: String, val confirmText: String, val cancelText: String)
