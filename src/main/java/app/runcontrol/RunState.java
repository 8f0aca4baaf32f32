/*
 * Models the outcome of a run request as one of three variants: no active run, a request recorded
 * with its run id and source, or a stop already in progress. NoActiveRun and AlreadyStopping are
 * singletons whose equality depends only on type, while Requested compares field by field.
 */
package app.runcontrol;

public interface RunState {

    /** 没有正在进行的运行。 */
    final class NoActiveRun implements RunState {
        public static final NoActiveRun INSTANCE = new NoActiveRun();

        @Override public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NoActiveRun)) return false;

                                    return true;
        }

        @Override public final int hashCode() {
            // Any two NoActiveRun objects are equal, so a fixed hash keeps hashCode consistent
            // with equals; AlreadyStopping follows the same rule.
            return -1337303420;
        }

        @Override public final String toString() {
            return "NoActiveRun";
        }
    }

    /** 已提交请求，记录运行 id 与来源。 */
    final class Requested implements RunState {
        public final long runId;
        public final RunType source;

        public Requested(long runId, RunType source) {
            this.runId = runId;
            this.source = source;
        }

        @Override public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Requested)) return false;

                    Requested that = (Requested) o;
                // Two Requested values are equal only when both runId and source match, and source
                // is compared by reference.
                if (runId != that.runId) return false;

                return source == that.source;
        }

        @Override public final int hashCode() {
            int result = Long.hashCode(runId);
            // For runId 5 and a source whose hash is h, this gives 31 * 5 + h = 155 + h; a null
            // source throws here, since the constructor does not check it.
            result = 31 * result + source.hashCode();
            return result;
        }

        @Override public final String toString() {
            return "Requested(runId=" + runId + ", source=" + source + ")";
        }
    }

    /** 已处于停止过程中。 */
    final class AlreadyStopping implements RunState {
        public static final AlreadyStopping INSTANCE = new AlreadyStopping();

        @Override public final boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AlreadyStopping)) return false;

                                    return true;
        }

        @Override public final int hashCode() {
            return -920622452;
        }

        @Override public final String toString() {
            return "AlreadyStopping";
        }
    }
}
