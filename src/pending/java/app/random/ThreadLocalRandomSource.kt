/*
 * Gives each thread its own java.util.Random, created on that thread's first call to i.
 */
package app.random

import W7.a_2
import java.util.Random

internal class ThreadLocalRandomSource : a_2() {
    private val threadLocalRandom = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }

    override fun i(): Random = threadLocalRandom.get()
}
