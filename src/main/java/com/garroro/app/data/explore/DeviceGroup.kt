package com.garroro.app.data.explore

/** Masks text samples before they reach the explore driver's prompt. */
object DeviceGroup {
    /** At most [max] chars of [text] with every digit shown as '#' and every Latin letter as '*'. */
    fun maskSample(max: Int, text: String): String = text.take(max).map { c ->
        when {
            c.isDigit() -> '#'
            c in 'a'..'z' || c in 'A'..'Z' -> '*'
            else -> c
        }
    }.joinToString("")
}
