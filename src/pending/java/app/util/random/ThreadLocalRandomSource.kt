/*
 * Implements BaseRandomSource by delegating each draw to the calling thread's ThreadLocalRandom,
 * and each range takes an inclusive lower bound and an exclusive upper bound.
 */
package app.util.random

import app.random.BaseRandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : BaseRandomSource() {
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
