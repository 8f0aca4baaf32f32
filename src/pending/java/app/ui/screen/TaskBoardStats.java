/*
 * Immutable pair of success and fail counts with value equality; the no-argument constructor sets
 * both to zero.
 */
package app.ui.screen;

public final class TaskBoardStats {
    public final int successCount;
    public final int failCount;

    public TaskBoardStats() {
        this(0, 0);
    }

    public TaskBoardStats(int successCount, int failCount) {
        this.successCount = successCount;
        this.failCount = failCount;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskBoardStats)) {
            return false;
        }
        TaskBoardStats other = (TaskBoardStats) o;
        int successCount = other.successCount;
        if (this.successCount != successCount) {
            return false;
        }
        return failCount == other.failCount;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (2, 3) hashes to 2 * 31 + 3 = 65; overflow
        // wraps silently.
        int i = Integer.hashCode(successCount) * 31;
        return Integer.hashCode(failCount) + i;
    }

    @Override
    public final String toString() {
        // A builder holding the prefix and successCount is passed to B2.b0_2.e together with
        // failCount and the closing parenthesis.
        return B2.b0_2.e(new StringBuilder("TaskBoardStats(successCount=").append(successCount).append(", failCount="), failCount, ")");
    }
}
