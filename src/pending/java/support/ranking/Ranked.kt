/*
 * Abstract Comparable base whose compareTo calls rank() on both operands before returning its
 * result.
 */
package support.ranking

public abstract class Ranked : Comparable<Ranked> {
    public final override fun compareTo(other: Ranked): Int {
        rank()
        val level = Severity.ERROR
        other.rank()
        return level.compareTo(level)
    }

    public abstract fun rank(): Unit
}
